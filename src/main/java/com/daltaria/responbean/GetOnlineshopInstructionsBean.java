/*
 * Serializable wrapper holding a single instructions text string.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetOnlineshopInstructionsBean implements Serializable{
	public String info;

	private static final long serialVersionUID = 1L;
}
