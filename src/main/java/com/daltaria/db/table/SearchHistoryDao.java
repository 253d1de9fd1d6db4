/*
 * Stores and reads SearchHistory rows through an ORMLite Dao taken from the shared
 * GoodsDataBaseHelper instance. Errors are printed and swallowed, so add and delete give no sign
 * of failure and queryAll returns null.
 */
package com.daltaria.db.table;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.daltaria.db.GoodsDataBaseHelper;
import com.daltaria.responbean.SearchHistory;

import java.sql.SQLException;
import java.util.List;

/**
 * 搜索记录
 */
public class SearchHistoryDao {
	private Context context;
	private GoodsDataBaseHelper helper;
	private Dao<SearchHistory, Integer> historyDaoOpe;

	public SearchHistoryDao(Context context) {
		this.context = context;
		try {
			helper = GoodsDataBaseHelper.getInstance(context);
			// If this throws, historyDaoOpe stays null and each later method throws
			// NullPointerException.
			historyDaoOpe = helper.getDao(SearchHistory.class);
		} catch (SQLException e) {
			e.printStackTrace();
			// Prints a marker line to stderr after the stack trace.
			System.err.println("*************");
		}
	}

	public void add(SearchHistory end) {
		try {
			historyDaoOpe.create(end);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void delete(SearchHistory end) {
		try {
			// Deletion is by the entity's id field; no result is reported.
			historyDaoOpe.delete(end);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<SearchHistory> queryAll() {
		List<SearchHistory> list = null;
		try {
			// Null signals a failed query, not an empty history.
			list = historyDaoOpe.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
}
