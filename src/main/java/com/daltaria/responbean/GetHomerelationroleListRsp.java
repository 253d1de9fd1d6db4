/*
 * Serializable family role entry: role id and role name, both as strings.
 */
package com.daltaria.responbean;

import java.io.Serializable;

/**
 * 
 * 获取家庭关系角色列表响应实体
 *
 */
public class GetHomerelationroleListRsp implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public String roleid;
    public String rolename;
}
