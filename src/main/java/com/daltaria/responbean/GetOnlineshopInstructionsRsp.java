/*
 * Serializable wrapper around the single info text of the shop instructions reply.
 */
package com.daltaria.responbean;

import java.io.Serializable;

public class GetOnlineshopInstructionsRsp implements Serializable{
	public String info;

	private static final long serialVersionUID = 1L;
}
