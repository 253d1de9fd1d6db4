/*
 * Serializable result of a family-relation check: state, master's portrait, phone and name,
 * message, code, time and role, all as strings.
 */
package com.daltaria.responbean;

import java.io.Serializable;

/**
 * 验证信息响应实体
 *
 */
public class GetHomerelationCheckRsp implements Serializable{

	private static final long serialVersionUID = 1L;
	
    public String state;
    public String masterPortrait;
    public String masterPhone;
    public String MasterName;
    public String msg;
    public String recode;
    public String addtime;
    public String relativerole;
}
