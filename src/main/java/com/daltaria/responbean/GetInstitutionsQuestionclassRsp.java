/*
 * Serializable question category: int id and class name.
 */
package com.daltaria.responbean;

import java.io.Serializable;

/**
 *
 * 获取提问分类 接口
 *
 */
public class GetInstitutionsQuestionclassRsp implements Serializable{
	
	private static final long serialVersionUID = 1L;
    
	public int cid;
	public String classname;
}
