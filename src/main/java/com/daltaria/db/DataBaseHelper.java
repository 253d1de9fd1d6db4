/*
 * A single shared OrmLite helper for news.db that creates one table for each class in TABLES.
 * getInstance builds it on first use from the application context, so no activity is kept alive.
 * An upgrade drops every table and recreates it, so all stored rows are lost when DATABASE_VERSION
 * goes up.
 */
package com.daltaria.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.daltaria.responbean.GetAtlasDetialRsp;
import com.daltaria.responbean.GetNextcolumnListRsp;
import com.daltaria.responbean.SetMemberLoginRsp;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's database: news columns, photo-set details and the logged-in user.
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "news.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Both onCreate and onUpgrade walk this array, so a new entity class gets a table only once it
     * is listed here.
     */
    private static final Class<?>[] TABLES = {GetNextcolumnListRsp.class, GetAtlasDetialRsp.class, SetMemberLoginRsp.class};
    private static DataBaseHelper instance;

    private DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that two threads cannot each create a helper.
     */
    public static synchronized DataBaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseHelper(context.getApplicationContext());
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
            // Rethrown unchecked because onCreate cannot declare SQLException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true argument makes the drop ignore errors, such as a table that does not
                // exist yet.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // Rebuilds the empty schema after the drops.
        onCreate(database, connectionSource);
    }
}
