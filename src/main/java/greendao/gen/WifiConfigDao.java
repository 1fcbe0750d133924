/*
 * Maps WifiConfig objects to the WIFI_CONFIG table for the AbstractDao runtime, which calls these
 * hooks. The bind methods put SSID and PWD into insert and update statements, the read methods
 * build entities back from cursor rows, and the key methods treat ID as the primary key.
 * Properties ordinal n, cursor column offset+n and bind index n+1 all name the same column, so a
 * new column has to be added to createTable, Properties and both bind and read pairs at once.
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
 * DAO for table "WIFI_CONFIG" (entity WifiConfig).
 */
public class WifiConfigDao extends AbstractDao<WifiConfig, Long> {

    public static final String TABLENAME = "WIFI_CONFIG";

    /**
     * Properties of entity WifiConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ID is the only key property, stored in the column _id.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property SSID = new Property(1, String.class, "SSID", false, "SSID");
        public final static Property PWD = new Property(2, String.class, "PWD", false, "PWD");
    }

    public WifiConfigDao(DaoConfig config) {
        super(config);
    }

    public WifiConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating the table again on an existing database fails instead
        // of being skipped.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WIFI_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"SSID\" TEXT," + // 1: SSID
                "\"PWD\" TEXT);"); // 2: PWD
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WIFI_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WifiConfig entity) {
        // The statement is reused, so bindings from the previous entity are cleared first. Any
        // null field is left unbound and stored as NULL, and a null ID leaves the row id to
        // SQLite.
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String ssid = entity.getSSID();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }
        String pwd = entity.getPWD();
        if (pwd != null) {
            stmt.bindString(3, pwd);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WifiConfig entity) {
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String ssid = entity.getSSID();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }
        String pwd = entity.getPWD();
        if (pwd != null) {
            stmt.bindString(3, pwd);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WifiConfig readEntity(Cursor cursor, int offset) {
        // Columns are read starting at offset, so this entity's columns need not be the first in
        // the row.
        return new WifiConfig( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
    }

    @Override
    public void readEntity(Cursor cursor, WifiConfig entity, int offset) {
        // Refills an existing object in place; null columns set the matching field to null.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSSID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPWD(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(WifiConfig entity, long rowId) {
        // Receives the row id from the insert, so the entity's key is set from then on.
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WifiConfig entity) {
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WifiConfig entity) {
        // Expects a non-null entity; getKey is the variant that returns null for null.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
