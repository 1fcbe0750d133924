/*
 * Keeps stored rows across schema versions by turning an upgrade into creating the missing tables;
 * creation itself is inherited.
 */
package com.tencent.mia.homevoiceassistant.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

import greendao.gen.DaoMaster;

/**
 * Opens mia-db. On a schema upgrade the stored rows are kept: only tables that do not exist yet
 * are created.
 */
public class UpgradeHelper extends DaoMaster.OpenHelper {

    public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // An existing table is left as it is, so columns a newer schema adds to it are not created
        // by this step.
        DaoMaster.createAllTables(db, true);
    }
}
