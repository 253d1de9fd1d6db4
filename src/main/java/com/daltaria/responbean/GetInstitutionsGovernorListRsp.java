/*
 * Serializable profile with id, name, image and details, plus Infolist entries holding only an
 * info id and a title.
 */
package com.daltaria.responbean;

import java.io.Serializable;
import java.util.List;

/**
 *市领导 接口 
 *
 */
public class GetInstitutionsGovernorListRsp implements Serializable{

	public int governorid;
	public String governorname;
	public String image;
	public String details;
	public List<Infolist> infolist;
	/**
	 *市领导 接口  
	 *
	 */
	public static class Infolist implements Serializable{

		public int infoid;
		public String title;

	}
}
