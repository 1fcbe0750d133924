/*
 * Manages the on-device SQLite store for account data: login tickets, user profiles, A2 tickets
 * and IP entries. The helper opens the database lazily through getDB, and every create or open
 * runs initDB, which issues CREATE TABLE IF NOT EXISTS for all four tables. onUpgrade moves older
 * schemas forward step by step, while onDowngrade, very old versions and failed migrations all
 * drop the tables and rebuild them. Errors are logged through WnsTracer rather than thrown, so
 * callers see a null database or a missing table instead of an exception.
 */
package com.tencent.wns.account.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.wns.debug.WnsTracer;

/**
 * The open database handle is kept in mDatabase, which both getDB and initDB assign, so later
 * calls reuse one connection.
 */
public class DBHelper extends SQLiteOpenHelper {
    public static String DATABASE_NAME = "WnsDBHelper";
    /**
     * Raising this makes the platform call onUpgrade or onDowngrade with the stored version; the
     * step ladder in onUpgrade assumes 17 is the newest version.
     */
    public static final int DATABASE_VERSION = 17;
    private SQLiteDatabase mDatabase;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Opens the writable database on first use with double-checked locking, so only one thread
     * calls getWritableDatabase. If opening throws, the error is logged and the field stays null.
     * The next call tries again, and callers must handle a null return.
     */
    public SQLiteDatabase getDB() {
        if (this.mDatabase == null) {
            synchronized (this) {
                try {
                    if (this.mDatabase == null) {
                        // getWritableDatabase runs onCreate or onUpgrade as needed, then onOpen,
                        // and these callbacks already set mDatabase through initDB before this
                        // assignment.
                        this.mDatabase = getWritableDatabase();
                    }

                } catch (Throwable localThrowable) {
                    WnsTracer.autoTrace(16, "Ticket/Account", "Database getWritableDatabase exception",
                            localThrowable);
                }
            }
        }
        return this.mDatabase;
    }

    public void onCreate(SQLiteDatabase database) {
        initDB(database);
    }

    /**
     * Runs on every open, not just the first, so any table missing from an existing file is
     * created again here without touching existing rows.
     */
    public void onOpen(SQLiteDatabase database) {
        initDB(database);
    }

    /**
     * Null and read-only handles are skipped because DDL would fail on them. Only a writable
     * handle is cached and used for the table creation.
     */
    private void initDB(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        if (database.isReadOnly()) {
            return;
        }
        this.mDatabase = database;
        createB2TicketListTable(this.mDatabase);
        createUserInfoTable(this.mDatabase);
        createA2InfoTable(this.mDatabase);
        createIpInfoTable(this.mDatabase);
    }

    protected void createB2TicketListTable(SQLiteDatabase database) {
        if (database == null) {
            WnsTracer.autoTrace(16, "Ticket/Account", "Database Object is NULL", null);
            return;
        }

        // Builds the LoginInfo schema. VERSION, A2Hash and LOGIN_TYPE are also added by onUpgrade
        // for files older than versions 7, 10 and 17.
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS LoginInfo(");
        builder.append("_id INTEGER PRIMARY KEY autoincrement,");
        builder.append("account TEXT , ");
        builder.append("UID BLOB , ");
        builder.append("B2_KEY BLOB , ");
        builder.append("GTKEY_B2 BLOB , ");
        builder.append("VERSION INTEGER , ");
        builder.append("A2Hash INTEGER , ");
        builder.append("LOGIN_TYPE INTEGER ");
        builder.append(");");

        try {
            database.execSQL(builder.toString());
        } catch (SQLException localSQLException) {
            WnsTracer.autoTrace(16, "Ticket/Account", "Database createB2TicketListTable exception", localSQLException);
        }
    }

    /**
     * Each create method logs a SQLException and returns instead of throwing, so one failed table
     * does not stop initDB from creating the rest.
     */
    protected void createUserInfoTable(SQLiteDatabase database) {
        if (database == null) {
            WnsTracer.autoTrace(16, "Ticket/Account", "Database Object is NULL", null);
            return;
        }

        StringBuilder builder = new StringBuilder();
        // The last eight columns here match the ones onUpgrade adds for versions below 15, so
        // fresh and upgraded tables end with the same columns.
        builder.append("CREATE TABLE IF NOT EXISTS UserInfo(");
        builder.append("_id INTEGER PRIMARY KEY autoincrement,");
        builder.append("account TEXT,");
        builder.append("uin TEXT,");
        builder.append("loginType INTEGER,");
        builder.append("age INTEGER,");
        builder.append("faceId INTEGER,");
        builder.append("gender INTEGER,");
        builder.append("sig BLOB,");
        builder.append("skey BLOB,");
        builder.append("longinTime INTEGER,");
        builder.append("nickName TEXT,");
        builder.append("uid  TEXT, ");
        builder.append("local_loginType  INTEGER,");
        builder.append("REGISTER INTEGER,");
        builder.append("CITY TEXT,");
        builder.append("COUNTRY TEXT,");
        builder.append("CLOSED INTEGER,");
        builder.append("LOGO TEXT,");
        builder.append("PROVINCE TEXT,");
        builder.append("OPEN_ID TEXT ");
        builder.append(");");

        try {
            database.execSQL(builder.toString());
        } catch (SQLException e) {
            WnsTracer.autoTrace(16, "Ticket/Account", "Database createUserInfoTable exception", e);
        }
    }

    protected void createIpInfoTable(SQLiteDatabase database) {
        if (database == null) {
            WnsTracer.autoTrace(16, "Ticket/Account", "Database Object is NULL", null);
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS IpInfo(");
        builder.append("_id INTEGER PRIMARY KEY autoincrement,");
        builder.append("ip BLOB,");
        builder.append("port INTEGER,");
        builder.append("type INTEGER,");
        builder.append("mccmnc INTEGER ");
        builder.append(");");
        try {
            database.execSQL(builder.toString());
        } catch (SQLException e) {
            WnsTracer.autoTrace(16, "Ticket/Account", "Database createIpInfoTable exception", e);
        }
    }

    protected void createA2InfoTable(SQLiteDatabase database) {

        if (database == null) {
            WnsTracer.autoTrace(16, "Ticket/Account", "Database Object is NULL", null);
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS A2Tickets(");
        builder.append("_id INTEGER PRIMARY KEY autoincrement,");
        builder.append("account TEXT,");
        builder.append("a2 BLOB,");
        builder.append("skey BLOB,");
        builder.append("vkey BLOB,");
        builder.append("openid BLOB,");
        builder.append("version TEXT,");
        builder.append("openkey BLOB");
        builder.append(");");

        try {
            database.execSQL(builder.toString());
        } catch (SQLException e) {
            WnsTracer.autoTrace(16, "Ticket/Account", "Database createA2InfoTable exception",
                    e);
        }
    }

    /**
     * Steps are cumulative, and each older-version threshold adds its own changes. For example,
     * vOld 9 adds A2Hash, then the UserInfo columns, then LOGIN_TYPE. vOld 16 only checks
     * LOGIN_TYPE.
     */
    public void onUpgrade(SQLiteDatabase database, int vOld, int vNew) {
        WnsTracer.autoTrace(16, "Ticket/Account", "Upgrading database from version " + vOld + " to " + vNew,
                null);

        if (database == null) {
            WnsTracer.autoTrace(16, "Ticket/Account", "Database Object is NULL", null);
            return;
        }

        // Any request to go down a version is sent to onDowngrade, which wipes and rebuilds the
        // tables.
        if (vOld > vNew) {
            onDowngrade(database, vNew, vOld);
            return;
        }

        try {
            // Schemas before version 6 are not migrated; the tables are dropped and recreated
            // empty.
            if (vOld < 6) {
                deleteAllTable(database);
                onCreate(database);
            } else {
                if (vOld < 7) {
                    String sqlUpgrade1 = "ALTER TABLE LoginInfo ADD COLUMN VERSION INTEGER(6)";
                    database.execSQL(sqlUpgrade1);
                }

                if (vOld < 10) {
                    String sqlUpgrade2 = "ALTER TABLE LoginInfo ADD COLUMN A2Hash INTEGER";
                    database.execSQL(sqlUpgrade2);
                }

                // These seven ALTERs run without an existence check. If any column is already
                // there, SQLite throws and the catch below rebuilds all the tables.
                if (vOld < 15) {

                    String sqlUpgrade3 = "ALTER TABLE UserInfo ADD COLUMN REGISTER INTEGER ";
                    database.execSQL(sqlUpgrade3);
                    String sqlUpgrade4 = "ALTER TABLE UserInfo ADD COLUMN CITY TEXT ";
                    database.execSQL(sqlUpgrade4);
                    String sqlUpgrade5 = "ALTER TABLE UserInfo ADD COLUMN COUNTRY TEXT ";
                    database.execSQL(sqlUpgrade5);
                    String sqlUpgrade6 = "ALTER TABLE UserInfo ADD COLUMN CLOSED INTEGER ";
                    database.execSQL(sqlUpgrade6);
                    String sqlUpgrade7 = "ALTER TABLE UserInfo ADD COLUMN LOGO TEXT ";
                    database.execSQL(sqlUpgrade7);
                    String sqlUpgrade8 = "ALTER TABLE UserInfo ADD COLUMN PROVINCE TEXT ";
                    database.execSQL(sqlUpgrade8);
                    String sqlUpgrade9 = "ALTER TABLE UserInfo ADD COLUMN OPEN_ID TEXT ";
                    database.execSQL(sqlUpgrade9);

                    // uid and local_loginType are only added when the column lookup finds them
                    // absent, so an earlier partial migration does not cause the drop-and-rebuild
                    // path.
                    if (!checkColumnExist(database, "UserInfo", "uid")) {
                        String sql = "ALTER TABLE UserInfo ADD COLUMN uid  TEXT";
                        database.execSQL(sql);
                    }

                    if (!checkColumnExist(database, "UserInfo", "local_loginType")) {
                        String sql = "ALTER TABLE UserInfo ADD COLUMN local_loginType  INTEGER";
                        database.execSQL(sql);
                    }

                }

                if (vOld < 17) {
                    if (!checkColumnExist(database, "LoginInfo", "LOGIN_TYPE")) {
                        String sqlUpgrade11 = "ALTER TABLE LoginInfo ADD COLUMN LOGIN_TYPE   INTEGER";
                        database.execSQL(sqlUpgrade11);
                    }
                }

            }
        } catch (SQLException e) {
            // If any migration step fails, the data is discarded: the tables are dropped and
            // recreated, and a second failure is only logged.
            WnsTracer.autoTrace(16, "Ticket/Account", "Database Exception : ", e);
            try {
                deleteAllTable(database);
                onCreate(database);
            } catch (SQLException e2) {
                WnsTracer.autoTrace(16, "Ticket/Account", "WTF...", e2);
            }
        }
    }

    /**
     * Ignores the version numbers and always rebuilds the schema from scratch, so all stored
     * accounts and tickets are lost.
     */
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        WnsTracer.autoTrace(16, "Ticket/Account", "Downgrade database from version " + oldVersion
                + " to " + newVersion, null);

        if (database == null) {
            WnsTracer.autoTrace(16, "Ticket/Account", "Database Object is NULL", null);
            return;
        }

        try {
            deleteAllTable(database);
            onCreate(database);
        } catch (SQLException localSQLException) {
            WnsTracer.autoTrace(16, "Ticket/Account", "Database onDowngrade exception",
                    localSQLException);
        }
    }

    /**
     * Drops UserInfo, LoginInfo and A2Tickets inside one transaction, so a failure partway leaves
     * all three in place.
     */
    private void deleteAllTable(SQLiteDatabase database) {
        if (database == null) {
            WnsTracer.autoTrace(16, "Ticket/Account", "Database Object is NULL", null);
            return;
        }

        try {
            database.beginTransaction();
            database.execSQL("DROP TABLE IF EXISTS UserInfo");
            database.execSQL("DROP TABLE IF EXISTS LoginInfo");
            database.execSQL("DROP TABLE IF EXISTS A2Tickets");
            // Without this mark, endTransaction rolls the drops back, which is what happens after
            // a caught SQLException.
            database.setTransactionSuccessful();
        } catch (SQLException localSQLException) {
            WnsTracer.autoTrace(16, "Ticket/Account", "Database deleteAllTable exception",
                    localSQLException);
        } finally {
            // Placed in finally so the transaction is always closed, even on failure; an open
            // transaction would block the onCreate that follows.
            database.endTransaction();
        }
    }

    /**
     * LIMIT 0 returns no rows but the cursor still carries the table's column names, so
     * getColumnIndex can test whether a column exists without reading any data. A return of -1
     * means the column is absent.
     */
    private boolean checkColumnExist(SQLiteDatabase db, String tableNmae, String columnName) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableNmae + " LIMIT 0", null);
        boolean result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        return result;
    }
}
