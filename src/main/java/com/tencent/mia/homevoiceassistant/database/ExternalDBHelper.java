/*
 * Hands a prepared database file to greenDAO without touching its data: both creation and upgrade
 * only create the tables that the file lacks.
 */
package com.tencent.mia.homevoiceassistant.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

import greendao.gen.DaoMaster;

/**
 * Opens a database file that ships with the app (copied from the assets), such as CityCode.db.
 * Its rows are never dropped: a missing table is created, an existing one is used as it is.
 */
public class ExternalDBHelper extends DaoMaster.OpenHelper {

    public ExternalDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        // ifNotExists=true makes every CREATE TABLE skip tables already in the shipped file, where
        // a plain create would fail on them.
        DaoMaster.createAllTables(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
