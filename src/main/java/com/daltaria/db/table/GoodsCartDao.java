/*
 * Wraps an ORMLite Dao for GetGoodsCartDetails rows, obtained from the shared GoodsDataBaseHelper
 * instance. Each operation catches SQLException and prints it, so failures come back as null or
 * false. If the constructor's lookup fails, cartDaoOpe stays null and every later call throws
 * NullPointerException.
 */
package com.daltaria.db.table;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.daltaria.db.GoodsDataBaseHelper;
import com.daltaria.responbean.GetGoodsCartDetails;

import java.sql.SQLException;
import java.util.List;

public class GoodsCartDao {
	private Context context;
	private GoodsDataBaseHelper helper;
	private Dao<GetGoodsCartDetails, Integer> cartDaoOpe;

	public GoodsCartDao(Context context) {
		this.context = context;
		try {
			helper = GoodsDataBaseHelper.getInstance(context);
			// The Dao is keyed by an Integer id, which is what queryByID passes.
			cartDaoOpe = helper.getDao(GetGoodsCartDetails.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(GetGoodsCartDetails end) {
		try {
			cartDaoOpe.create(end);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(GetGoodsCartDetails end) {

		try {
			cartDaoOpe.update(end);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true whenever delete completes without an exception, even if no row matched, because
	 * the deleted-row count is ignored.
	 */
	public boolean delete(GetGoodsCartDetails end) {
		boolean issuccess = false;
		try {

			cartDaoOpe.delete(end);
			issuccess = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return issuccess;
	}

	public List<GetGoodsCartDetails> queryAll() {
		List<GetGoodsCartDetails> list = null;
		try {
			// Null means the query failed; an empty list means the table has no rows.
			list = cartDaoOpe.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public GetGoodsCartDetails queryByID(int goodId) {
		GetGoodsCartDetails end = null;
		try {
			// Null both when no row has this id and when the query fails.
			end = cartDaoOpe.queryForId(goodId);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return end;
	}

}
