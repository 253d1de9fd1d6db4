/*
 * Serializable protocol text with its title and id.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetMobileProtocalRsp implements Serializable {
	public String title;
	public String protocol;
	public int id;
}
