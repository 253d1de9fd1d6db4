package com.daltaria.responbean;

import java.io.Serializable;

public class GetOnlineshopMyIDCardCheckRsp implements Serializable{
	/**身份证**/
	public String IdCard;
	/**身份证操作说明**/
	public String msg;
	/**身份证号状态码  0 添加未审核  1 添加已审核  2 重新绑定未审核  3 重新绑定审核  4 已更新为新证号(即未绑定)5 暂无绑定信息**/
	public int state;
	/**真实姓名**/
	public String realname;
}
