/*
 * Holds one push notice: content text, a related key id, a function code, send time, target city
 * and an id.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetPushListBean implements Serializable  {
	public String content;//通知的内容
	public int keyid;//各模块功能关联ID
	public String sn;//功能：1启动应用，2广告图片，3订阅转载，4专题，5网友投票，6微发声新闻图集，7微发声，8跳转链接，9符合通知
	public String sendtime;//通知发送的时间
	public String city;//推送消息推送的城市
	public int id;//新闻ID
}
