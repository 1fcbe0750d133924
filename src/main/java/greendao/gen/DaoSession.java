/*
 * Gives each DAO its own copy of the shared config, so every session keeps separate identity
 * scopes. It then creates the three DAOs on those copies and registers them by entity class, so
 * generic session calls find the right DAO. clear() empties this session's scopes only.
 */
package greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one database connection, with their identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig appVersionInfoDaoConfig;
    private final DaoConfig wifiConfigDaoConfig;
    private final DaoConfig cityCodeDaoConfig;

    private final AppVersionInfoDao appVersionInfoDao;
    private final WifiConfigDao wifiConfigDao;
    private final CityCodeDao cityCodeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that the identity scope set next belongs to this session alone. The class must
        // be registered in DaoMaster, otherwise get returns null here.
        appVersionInfoDaoConfig = daoConfigMap.get(AppVersionInfoDao.class).clone();
        appVersionInfoDaoConfig.initIdentityScope(type);

        wifiConfigDaoConfig = daoConfigMap.get(WifiConfigDao.class).clone();
        wifiConfigDaoConfig.initIdentityScope(type);

        cityCodeDaoConfig = daoConfigMap.get(CityCodeDao.class).clone();
        cityCodeDaoConfig.initIdentityScope(type);

        // The configs must be prepared before the DAOs that take them are built.
        appVersionInfoDao = new AppVersionInfoDao(appVersionInfoDaoConfig, this);
        wifiConfigDao = new WifiConfigDao(wifiConfigDaoConfig, this);
        cityCodeDao = new CityCodeDao(cityCodeDaoConfig, this);

        registerDao(AppVersionInfo.class, appVersionInfoDao);
        registerDao(WifiConfig.class, wifiConfigDao);
        registerDao(CityCode.class, cityCodeDao);
    }

    public void clear() {
        // Drops cached entities, so later loads read from the database again.
        appVersionInfoDaoConfig.clearIdentityScope();
        wifiConfigDaoConfig.clearIdentityScope();
        cityCodeDaoConfig.clearIdentityScope();
    }

    public AppVersionInfoDao getAppVersionInfoDao() {
        return appVersionInfoDao;
    }

    public WifiConfigDao getWifiConfigDao() {
        return wifiConfigDao;
    }

    public CityCodeDao getCityCodeDao() {
        return cityCodeDao;
    }
}
