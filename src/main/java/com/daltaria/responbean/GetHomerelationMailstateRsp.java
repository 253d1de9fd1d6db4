/*
 * Serializable outcome of a mail step: an int state and a message.
 */
package com.daltaria.responbean;

import java.io.Serializable;

/**
 * 验证信息响应实体
 *
 */
public class GetHomerelationMailstateRsp implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
    public int state;// 1 成功;   其他值都是失败
    public String msg;
}
