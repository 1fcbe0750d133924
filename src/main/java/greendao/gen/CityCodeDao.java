/*
 * Maps CityCode objects to the CITY_CODE table for the AbstractDao runtime, which calls these
 * hooks. The bind methods write an entity's three fields into insert or update statements, the
 * read methods turn a cursor row back into an entity, and the key methods expose ID as the primary
 * key. Column order is shared by all of them: Properties ordinal n is cursor column offset+n and
 * bind index n+1. Adding a column therefore means changing createTable, Properties and both bind
 * and read pairs together.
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
 * DAO for table "CITY_CODE" (entity CityCode).
 */
public class CityCodeDao extends AbstractDao<CityCode, Long> {

    public static final String TABLENAME = "CITY_CODE";

    /**
     * Properties of entity CityCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only ID is marked as the primary key; its column is named _id while the property name
         * stays ID.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property CODE = new Property(1, String.class, "CODE", false, "CODE");
        public final static Property NAME = new Property(2, String.class, "NAME", false, "NAME");
    }

    public CityCodeDao(DaoConfig config) {
        super(config);
    }

    public CityCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails on a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_CODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"CODE\" TEXT," + // 1: CODE
                "\"NAME\" TEXT);"); // 2: NAME
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_CODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityCode entity) {
        // The statement is reused across entities, so earlier values are cleared first. A null
        // field is then simply left unbound and is stored as NULL, and a null ID lets SQLite
        // choose the row id.
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String code = entity.getCODE();
        if (code != null) {
            stmt.bindString(2, code);
        }
        String name = entity.getNAME();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CityCode entity) {
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String code = entity.getCODE();
        if (code != null) {
            stmt.bindString(2, code);
        }
        String name = entity.getNAME();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CityCode readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the reader also works on rows
        // whose first column belongs to something else.
        return new CityCode( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
    }

    @Override
    public void readEntity(Cursor cursor, CityCode entity, int offset) {
        // Fills an existing object instead of creating one; each null column overwrites the field
        // with null.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCODE(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNAME(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(CityCode entity, long rowId) {
        // Called after an insert with the row id SQLite assigned, so the entity carries its key
        // from then on.
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CityCode entity) {
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CityCode entity) {
        // Needs a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
