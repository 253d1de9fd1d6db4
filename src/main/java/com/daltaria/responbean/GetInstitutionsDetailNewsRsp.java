/*
 * Serializable profile with id, name, image and details, plus Infolist news items with id, time,
 * title, image and visit count as text.
 */
package com.daltaria.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * 市长信息 接口
 *
 */
public class GetInstitutionsDetailNewsRsp implements Serializable{
	
	public int governorid;
	public String governorname;
	public String image;
	public String details;
	public List<Infolist> infolist;

	public static class Infolist implements Serializable{

		public int infoid;
		public String createtime;
		public String title;
		public String indeximg;
		public String visitcount;
	}
}
