package com.daltaria.responbean;

import java.io.Serializable;

/**
 * List form of a draw. ShopMerchantID is an int here, while the detail bean holds MerchantID as a
 * String.
 */
public class GetDrawListRsp implements Serializable{
	
	private static final long serialVersionUID = 1L;
    
	public String DrawImgUrl;
	public int ShopMerchantID;
	public int probability;
	public String drawname;
	public String introduce;
	public int drawid; //	int 抽奖的id
	/**
	 * isuser above 0 means the user has joined; Integralconditions of 0 means entry is free.
	 */
	public int isuser; // 大于0表示参与过,获取列表 接口 "isuser":1,//是否该用户参与过此抽奖 1是 0 否
	public int Integralconditions; //  大于0表示参与抽奖需要消耗积分 获取列表 接口  "Integralconditions":100,//是 参与抽奖需要消耗的积分 0 免费
	public int bonuspoint;
	public int pvcount;
	public String startTime;
	public String sopTime;
	public int state;
	public int useCount; // 已经使用数
	public int totalCount; // 限制总次数
	public String createTime; // 创建时间
}
