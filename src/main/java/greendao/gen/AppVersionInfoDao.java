/*
 * Maps AppVersionInfo to the APP_VERSION_INFO table for greenDAO. It creates or drops the table,
 * binds the entity's four fields to statement parameters 1 to 4, and reads them back from cursor
 * columns offset + 0 to offset + 3. The column order in Properties, createTable, the bind calls
 * and the reads must all match. The id is the autoincrement primary key _id, and after an insert
 * the new row id is stored on the entity by updateKeyAfterInsert.
 */
package greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_VERSION_INFO" (entity AppVersionInfo).
 */
public class AppVersionInfoDao extends AbstractDao<AppVersionInfo, Long> {

    public static final String TABLENAME = "APP_VERSION_INFO";

    /**
     * Properties of entity AppVersionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the _id column; the other three use their own
         * names as column names.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property VERSION = new Property(1, String.class, "VERSION", false, "VERSION");
        public final static Property INFO = new Property(2, String.class, "INFO", false, "INFO");
        public final static Property TITLE = new Property(3, String.class, "TITLE", false, "TITLE");
    }

    public AppVersionInfoDao(DaoConfig config) {
        super(config);
    }

    public AppVersionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, an existing table is left as it is and the statement does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_VERSION_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"VERSION\" TEXT," + // 1: VERSION
                "\"INFO\" TEXT," + // 2: INFO
                "\"TITLE\" TEXT);"); // 3: TITLE
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_VERSION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppVersionInfo entity) {
        // Clearing first matters because null fields are skipped. Without it, a reused statement
        // would keep the previous entity's value; cleared parameters bind as SQL NULL.
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            // A null ID leaves parameter 1 as NULL, so AUTOINCREMENT chooses the key on insert.
            stmt.bindLong(1, ID);
        }
        String version = entity.getVERSION();
        if (version != null) {
            stmt.bindString(2, version);
        }
        String info = entity.getINFO();
        if (info != null) {
            stmt.bindString(3, info);
        }
        String title = entity.getTITLE();
        if (title != null) {
            stmt.bindString(4, title);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement. When columns change, keep both overloads
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppVersionInfo entity) {
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String version = entity.getVERSION();
        if (version != null) {
            stmt.bindString(2, version);
        }
        String info = entity.getINFO();
        if (info != null) {
            stmt.bindString(3, info);
        }
        String title = entity.getTITLE();
        if (title != null) {
            stmt.bindString(4, title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and the key sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppVersionInfo readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull, so SQL NULL becomes Java null instead of a default
        // value.
        return new AppVersionInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
    }

    @Override
    public void readEntity(Cursor cursor, AppVersionInfo entity, int offset) {
        // Fills an existing entity in place and overwrites every field, including fields read as
        // null.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVERSION(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setINFO(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTITLE(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppVersionInfo entity, long rowId) {
        // Writes the SQLite row id back onto the entity so later updates and deletes find this row
        // by its key.
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppVersionInfo entity) {
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppVersionInfo entity) {
        // A non-null ID means the entity already has a key. Unlike getKey, this method does not
        // accept a null entity.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity by key.
        return true;
    }
}
