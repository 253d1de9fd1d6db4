/*
 * Result of a refund application, with the state code held as a String rather than an int.
 */
package com.daltaria.responbean;

public class SetOrderRefundApplyRsp {

	public String state;//执行状态代码（1=成功，-1=失败）
	public String msg;//最后执行结果详细说明
}
