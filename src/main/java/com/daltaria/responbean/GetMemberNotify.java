/*
 * Serializable member notification, with numeric id, title, content, time and sender id.
 */
package com.daltaria.responbean;

import java.io.Serializable;

//消息类
public class GetMemberNotify implements Serializable {
	private static final long serialVersionUID = 1L;
	/**数字代号*/
	public int mid;
	/**内容*/
	public String message;
	/**时间*/
	public String addtime;
	/**标题*/
	public String title;
	public int fromid;
}
