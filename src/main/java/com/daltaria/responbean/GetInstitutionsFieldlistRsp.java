/*
 * Serializable field entry pairing an int field id with a class name.
 */
package com.daltaria.responbean;

import java.io.Serializable;

/**
 *获取领域列表 接口 
 *
 */
public class GetInstitutionsFieldlistRsp implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public int fieldid;
	public String classname;
}
