/*
 * greenDAO mapping of NewsReadPosition to the NEWS_READ_POSITION table, with columns id
 * (autoincrement primary key), SCROLL_Y and NEWSID at indexes 0, 1 and 2. bindValues fills
 * statements at 1-based parameters 1 to 3, and readKey and readEntity read cursor columns at
 * offset plus index. updateKeyAfterInsert writes the new row id back into the entity. Properties
 * gives the same columns for query building. The table definition, the bind order, the read order
 * and Properties must all keep the same column order.
 */
package cmj.baselibrary.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NewsReadPositionDao extends AbstractDao<NewsReadPosition, Long> {

    public static final String TABLENAME = "NEWS_READ_POSITION";

    public NewsReadPositionDao(DaoConfig config) {
        super(config);
    }

    public NewsReadPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_READ_POSITION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SCROLL_Y\" INTEGER NOT NULL ," + // 1: scrollY
                "\"NEWSID\" TEXT);"); // 2: newsid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_READ_POSITION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsReadPosition entity) {
        // Clearing first keeps a value from an earlier entity out of this statement. Parameters
        // left unbound are NULL, so a null id lets AUTOINCREMENT assign one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // scrollY is a primitive and is always bound, which matches the NOT NULL column.
        stmt.bindLong(2, entity.getScrollY());

        String newsid = entity.getNewsid();
        if (newsid != null) {
            stmt.bindString(3, newsid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsReadPosition entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getScrollY());

        String newsid = entity.getNewsid();
        if (newsid != null) {
            stmt.bindString(3, newsid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor where this entity's columns start later,
        // as in joined queries. A NULL id column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public NewsReadPosition readEntity(Cursor cursor, int offset) {
        // Reads the columns at offset plus index: with offset 0 it reads columns 0, 1 and 2; with
        // offset 3 it reads columns 3, 4 and 5.
        NewsReadPosition entity = new NewsReadPosition( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // scrollY
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // newsid
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, NewsReadPosition entity, int offset) {
        // Fills an existing entity in place, with the same columns and null handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScrollY(cursor.getInt(offset + 1));
        entity.setNewsid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(NewsReadPosition entity, long rowId) {
        // Stores the row id from the insert as the id, so hasKey is then true and later updates
        // target that row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(NewsReadPosition entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(NewsReadPosition entity) {
        // Dereferences entity, unlike getKey, so a null entity throws here.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO update rows as well as insert and delete them.
        return true;
    }

    /**
     * Properties of entity NewsReadPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * the ordinals match the cursor indexes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ScrollY = new Property(1, int.class, "scrollY", false, "SCROLL_Y");
        public final static Property Newsid = new Property(2, String.class, "newsid", false, "NEWSID");
    }

}
