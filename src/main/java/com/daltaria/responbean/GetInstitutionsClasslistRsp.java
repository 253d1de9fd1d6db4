/*
 * Category id and name, plus isCheck, which starts false.
 */
package com.daltaria.responbean;

/**
 *获取棍满分类 接口 
 *
 */
public class GetInstitutionsClasslistRsp{

	public int cid;
	public String classname;
	public boolean isCheck;
}
