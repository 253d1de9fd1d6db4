/*
 * Holds a project page as three levels: project header fields, a list of columns, and per column a
 * list of news items.
 */
package com.daltaria.responbean;

import java.util.List;

public class GetProjectDetialRsp {

	public int projectid;
	public String projectname;
	public String notes;
	public int imgtonewsid;
	public int imgtonewstype;
	public String imgtonewstitle;
	public String projectimage;
	/**
	 * Null until assigned. Each column carries its type, name, id and its own news list.
	 */
	public List<ColumnBean> column;
	public static class ColumnBean {
		public int typeid;
		public String columnname;
		public int columnid;
		public List<NewsBean> news;
		public static class NewsBean {
			public int newsid;
			public String cellphonetlilte;
			public String padtlilte;
			public String breviaryimges;
			/**
			 * Update time is a long, while the click count is a string.
			 */
			public long updatetime;
			public String clickNum;
			public String notes;
			public int connectid;
			public int articletype;
			public int linktype;
		}
	}
}
