/*
 * Holds one hot search keyword.
 */
package com.daltaria.responbean;

public class GetSearchHot {
	public String keyword;
}
