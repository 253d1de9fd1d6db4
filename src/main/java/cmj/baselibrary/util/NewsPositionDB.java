/*
 * Stores a reading position for each news id in its own SQLite file through greenDAO. dao() opens
 * the database lazily on first use, and every public method goes through it, so the first call
 * does disk work on the caller's thread. Lookups match on the newsid column and use the first row
 * found.
 */
package cmj.baselibrary.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.DaoSession;
import cmj.baselibrary.data.NewsReadPosition;
import cmj.baselibrary.data.NewsReadPositionDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻阅读位置:按newsid保存、查询、删除
 */
public class NewsPositionDB {
    private static final String DB_NAME = "news_read_position.db";
    private static NewsReadPositionDao dao;

    private static synchronized NewsReadPositionDao dao() {
        if (dao == null) {
            // This is a version 1 helper; onCreate creates the NewsReadPosition table, if it is
            // not already there, when the file is first created.
            SQLiteOpenHelper helper = new SQLiteOpenHelper(BaseApplication.getInstance(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    NewsReadPositionDao.createTable(new StandardDatabase(db), true);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            StandardDatabase db = new StandardDatabase(helper.getWritableDatabase());
            // The session is built by hand with a config for this one DAO only, and
            // IdentityScopeType.Session caches loaded entities by key within it.
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
            configs.put(NewsReadPositionDao.class, new DaoConfig(db, NewsReadPositionDao.class));
            dao = new DaoSession(db, IdentityScopeType.Session, configs).getNewsReadPositionDao();
        }
        return dao;
    }

    public static NewsReadPosition qr(String newsid) {
        List<NewsReadPosition> list = dao().queryBuilder()
                .where(NewsReadPositionDao.Properties.Newsid.eq(newsid)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static void insertOrUpdate(NewsReadPosition position) {
        NewsReadPosition old = qr(position.getNewsid());
        if (old != null) {
            // Copying the existing row's id makes insertOrReplace overwrite that row instead of
            // adding a second row for the same newsid.
            position.setId(old.getId());
        }
        dao().insertOrReplace(position);
    }

    public static void del(String newsid) {
        NewsReadPosition old = qr(newsid);
        if (old != null) {
            dao().delete(old);
        }
    }
}
