/*
 * Process-wide holder that opens the app's mia-db database and the bundled CityCode.db once, then
 * hands out their greenDAO DAOs and session. Callers must call init first; until then every getter
 * returns null.
 */
package com.tencent.mia.homevoiceassistant.database;

import android.content.Context;

import greendao.gen.AppVersionInfoDao;
import greendao.gen.CityCodeDao;
import greendao.gen.DaoMaster;
import greendao.gen.DaoSession;
import greendao.gen.WifiConfigDao;

public class DataBaseManager {

    private static DataBaseManager singleton = null;
    /**
     * Set before any database work in setupDatabase, so any later init call does nothing.
     */
    private boolean init = false;

    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private AppVersionInfoDao appVersionInfoDao;
    private WifiConfigDao wifiConfigDao;
    private CityCodeDao cityDao;

    private DataBaseManager() {
    }

    public static synchronized DataBaseManager getSingleton() {
        if (singleton == null) {
            singleton = new DataBaseManager();
        }
        return singleton;
    }

    public AppVersionInfoDao getAppVersionInfoDao() {
        return appVersionInfoDao;
    }

    public void  init(Context context) {
        if (!init) {
            setupDatabase(context);
        }
    }

    public WifiConfigDao getWifiConfigDao() {
        return wifiConfigDao;
    }

    private void setupDatabase(Context context) {
        init = true;
        UpgradeHelper helper = new UpgradeHelper(context.getApplicationContext(), "mia-db", null);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        appVersionInfoDao = daoSession.getAppVersionInfoDao();
        wifiConfigDao = daoSession.getWifiConfigDao();


        //city code
        DataBaseUtils.copyDataBase(context, "CityCode.db");
        ExternalDBHelper cityHelper = new ExternalDBHelper(context, "CityCode.db", null);
        // City data gets its own DaoMaster and session; getDaoSession returns only the mia-db
        // session.
        DaoMaster cityDaomaster = new DaoMaster(cityHelper.getWritableDatabase());
        DaoSession cityDaoSession = cityDaomaster.newSession();
        cityDao = cityDaoSession.getCityCodeDao();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public CityCodeDao getCityDao() {
        return cityDao;
    }
}
