/*
 * Serializable result of sending an SMS code: result code, message, user id, an optional gift
 * string and state.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class SmsSendcodeBean  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int recode;//执行结果代码，大于0正常，小于0出错     long
	public String msg;//最后结果反馈的文本说明    String
	public int userid;//操作用户id    ?
	public String gift;// 可能为null为空 : 赠送的虚拟币类别    String
	public int state;
}
