/*
 * Result of creating a shop order: state, message, the new order id, and the paid amount, freight
 * and goods total as floats. The state code is a float here, not an int.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class SetOnlineshopCreateorder  implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public float state;//执行状态代码（1=成功，-1=失败）
	public String msg;//最后执行结果详细说明
	public String orderid;
	public float OrderPayPrice;//实付款,
	public float Orderfreight;//运费,
	public float orderamount;//商品总金额
}
