/*
 * greenDAO session that owns the one DAO for NewsReadPosition. The constructor clones the shared
 * config for that DAO and gives the clone an identity scope of the requested type. It then builds
 * the DAO on it and registers it under the entity class, so the session's generic methods can find
 * it. clear empties that entity cache.
 */
package cmj.baselibrary.data;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig newsReadPositionDaoConfig;

    private final NewsReadPositionDao newsReadPositionDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);
        // The clone keeps this session's identity scope apart from other sessions built from the
        // same map. If the map has no entry for the DAO class, clone is called on null and throws
        // NullPointerException.
        newsReadPositionDaoConfig = daoConfigMap.get(NewsReadPositionDao.class).clone();
        newsReadPositionDaoConfig.initIdentityScope(type);
        newsReadPositionDao = new
                NewsReadPositionDao(newsReadPositionDaoConfig, this);
        registerDao(NewsReadPosition.class,
                newsReadPositionDao);
    }

    public void clear() {
        newsReadPositionDaoConfig.clearIdentityScope();
    }

    public NewsReadPositionDao getNewsReadPositionDao() {
        return newsReadPositionDao;
    }
}
