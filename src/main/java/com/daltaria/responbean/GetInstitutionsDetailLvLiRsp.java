/*
 * Serializable profile with id, name, image and details, plus Infolist entries each giving a
 * position with its year and month.
 */
package com.daltaria.responbean;

import java.io.Serializable;
import java.util.List;

/**
 *获取市长详情市长履历 接口 
 *
 */
public class GetInstitutionsDetailLvLiRsp implements Serializable{
	
	public int governorid;
	public String governorname;
	public String image;
	public String details;
	public List<Infolist> infolist;
	/**
	 *获取市长详情市长履历 接口  
	 *
	 */
	public static class Infolist implements Serializable{

		public int governorid;
		public String positions;
		public int year;
		public int month;
	}
}
