/*
 * Stores each search text as a row of an ORMLite table, named from the class by default.
 */
package com.daltaria.responbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class SearchHistory {
	/**
	 * generatedId makes the database assign this value on insert, so new rows keep it at 0 until
	 * they are saved.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	
	@DatabaseField
	public String searchStr;
}
