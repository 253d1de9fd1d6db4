/*
 * Holds a merchant name and its list of winners. Each winner has an id, user data, number, type,
 * time and grade.
 */
package com.daltaria.responbean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetWinnerRsp implements Serializable {
	private static final long serialVersionUID = 1L;
	public String MerchantName;	//商家名称
	
	/**
	 * The field and its element type share the name awardlist. The element type is an inner class,
	 * not a static one, so each entry refers to a winner bean instance.
	 */
	public ArrayList<awardlist> awardlist;
	
	public class awardlist implements Serializable{
		private static final long serialVersionUID = 4395119675311473148L;
		public int winnerid;	//商家中奖ID
		public int userid;	//用户id
		public String username;	//用户名称
		public String winnernumber;	//中奖号码
		public String winnertype;	//中奖类型
		public String Photo;	//用户头像
		public String winningtime;	//中奖时间
		public String grade;	//商品等级
		

		
	}

}
