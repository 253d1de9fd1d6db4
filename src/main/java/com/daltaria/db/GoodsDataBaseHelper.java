/*
 * A single shared OrmLite helper for goods.db, holding the cart table and the search history
 * table. The single instance is created on first use from the application context. Raising
 * DATABASE_VERSION drops both tables and recreates them, which discards the stored cart and
 * history.
 */
package com.daltaria.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.daltaria.responbean.GetGoodsCartDetails;
import com.daltaria.responbean.SearchHistory;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The shop database: the local cart and the search history.
 */
public class GoodsDataBaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "goods.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Walked by both onCreate and onUpgrade, so a table class left out of this array is neither
     * created nor dropped.
     */
    private static final Class<?>[] TABLES = {GetGoodsCartDetails.class, SearchHistory.class};
    private static GoodsDataBaseHelper instance;

    private GoodsDataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that two threads racing here still share one helper.
     */
    public static synchronized GoodsDataBaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GoodsDataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // Turned into an unchecked exception because the override cannot declare SQLException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // Errors while dropping are ignored, so a table that is missing does not stop the
                // upgrade.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // Recreates every table, now empty, after the drops.
        onCreate(database, connectionSource);
    }
}
