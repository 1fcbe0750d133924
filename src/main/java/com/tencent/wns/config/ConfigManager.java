/*
 * Caches two two-level tables (top-level key to a map of named values), one for the WNS layer and
 * one for business code, each saved in the app's private files and guarded by its own lock. The
 * singleton loads the WNS table when built, while the business table is loaded only on first read
 * or update. onConfigUpdate decodes pushed byte blobs on a pool thread, merges the WNS keys into
 * the WNS table and every key into the business table, saves both, then passes a deep copy of the
 * business table to Settings, IpInfoManager and registered Observers.
 */
package com.tencent.wns.config;

import android.content.Context;
import android.util.Log;

import com.qq.jce.wup.UniAttribute;
import com.tencent.base.Global;
import com.tencent.base.debug.PerfLog;
import com.tencent.base.os.WnsThreadPool;
import com.tencent.base.util.Maps;
import com.tencent.wns.debug.WnsLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Observable;

//一级key，二级Map的对应关系
public class ConfigManager extends Observable {

    //configManager的全局唯一实例
    private static ConfigManager configMgr = new ConfigManager();
    //当前安全配置、流量保护等配置
    Settings settings = null;
    //ip信息管理器
    IpInfoManager ipManager = null;

    //configBusi持久化文件名
    String configBusiPath = "wns_configBusiV1";
    //configWns持久化文件名
    String configWnsPath = "wns_configWnsV1";

    //系统全局上下文
    Context context=null;

    //wns层全局配置
    private Config cfgWns;
    /**
     * Guards cfgWns with its cookies and scene flag; onConfigUpdate takes this lock and
     * cfgBusiLock one after the other, never nested.
     */
    private Object cfgWnsLock = new Object();

    //业务层配置
    private Config cfgBusi;
    private Object cfgBusiLock = new Object();
    //configManager 的tag定义
    private static final String TAG = "ConfigManager";
    /**
     * 把配置存入文件时候的版本号
     */
    private static final int VERSION_CODE = 2;

    /**
     * 私有构造，初始化配置管理器
     */
    private ConfigManager() {

        // Settings and IpInfoManager must exist before onInitialize, because loading the WNS file
        // feeds its contents to them through configUpdate.
        long begin = System.currentTimeMillis();
        //初始化配置管理器
        settings = new Settings();
        //ip信息管理器
        ipManager = new IpInfoManager();

        //对configManager自身进行初始化
        onInitialize();

        long end = System.currentTimeMillis();
        PerfLog.w("ConfigManager init=" + (end-begin)) ;
    }

    //获取configManager的全局唯一实例
    public static ConfigManager getInstance() {
        // The instance is built during class initialisation, so its file read runs on whichever
        // thread first touches ConfigManager.
        return configMgr;
    }
    /**
     * configManager初始化动作，加载wns层配置表
     */
    public void onInitialize() {
        // This context is reused by every later load and save; if it is null, loadConfig returns
        // null and saveConfig writes nothing.
        context =  Global.getContext();
        loadWns();
    }

    /**
     * configManager加载wns层配置表
     */
    private void loadWns() {
        Map<String, Map<String, Object>> temp = null;
        synchronized (cfgWnsLock) {
            //加载wns层配置表,如果没有配置表，创建
            cfgWns = loadConfig(configWnsPath, context);
            if (cfgWns != null) {
                //直接引用wns层配置，并复制一份
                temp = deepCopy(cfgWns.value);
                WnsLog.i(TAG, "config file exists!");

            } else {
                // Used when the file is missing, unreadable or of another version; temp stays
                // null, so configUpdate below does nothing.
                cfgWns = new Config();
                WnsLog.e(TAG, "config file not exists!");
            }
        }

        //wns对加载的wns层配置进行可用化检查，并进行刷新
        configUpdate(temp);
    }


    /**
     * 业务层的配置一般在需要使用到的时候才加载
     */
    private void waitForAllCfgLoaded() {
        // Callers already hold cfgBusiLock; Java locks are reentrant, so this does not block. The
        // file is read only while cfgBusi is still null.
        synchronized (cfgBusiLock) {
            if (cfgBusi == null) {
                loadAllCfg();
            }
        }
    }

    /**
     * 加载业务层的配置表
     */
    private void loadAllCfg() {
        synchronized (cfgBusiLock) {
            cfgBusi = loadConfig(configBusiPath, context);
            if (cfgBusi != null) {
                WnsLog.i(TAG, "busi config file exists!");

            } else {
                // A failed load still leaves a non-null empty Config, so later calls do not try
                // the file again.
                cfgBusi = new Config();
                WnsLog.e(TAG, "busi config file not exists!");

            }
        }
    }


    //获取保存的wns层的cookies
    public String getConfigCookies() {
        synchronized (cfgWnsLock) {
            return cfgWns.Cookies;
        }
    }

    //获取scenceflag
    public int getConfigCookiesSceneFlag() {
        synchronized (cfgWnsLock) {
            return cfgWns.mSceneFlag;
        }
    }

    /**
     * 加载本地配置文件，转换为Config后返回。
     */
    public Config loadConfig(String fileName, Context context) {
        if (fileName == null || context == null)
            return null;

        Config cfg = null;
        FileInputStream fin = null;

        try {
            File dir = context.getFilesDir();
            String path = dir.getAbsolutePath() + File.separator + fileName;
            File checkFile = new File(path);
            // A missing file returns null without logging.
            if (!checkFile.exists()) {
                return null;
            }

            fin = context.openFileInput(fileName);
            if (fin == null) {
                return null;
            }

            cfg = new Config();
            ObjectInputStream objInput = new ObjectInputStream(
                    new BufferedInputStream(fin));
            // Reads straight into a fresh Config, so the file must follow the layout
            // Config.writeExternal produces.
            cfg.readExternal(objInput);

            try {
                int savedVersionCode = cfg.version;
                // The version is the file's second int; on a mismatch the whole file is discarded
                // and the caller starts from an empty table.
                if (savedVersionCode != VERSION_CODE) {
                    WnsLog.w(TAG,
                            "config versionCode not match, savedCode="
                                    + savedVersionCode
                                    + ", expected versionCode="
                                    + VERSION_CODE);
                    return null;
                }
            } catch (Exception e) {
                WnsLog.w(TAG, "read config version code fail");
                return null;
            }

        } catch (Exception e) {
            // Any read failure, such as a truncated file, also gives null.
            Log.e(TAG, "loadConfig fail", e);
            return null;
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    WnsLog.e(TAG, "loadConfig fail", e);
                }
            }
        }

        return cfg;
    }

    /**
     * 业务层下发了新的配置表，wns使用异步线程更新缓存和文件中的配置表
     */
    public void onConfigUpdate(final String cookies, final int flag,
                               final Map<String, byte[]> config) {
        // An empty push is ignored entirely; its cookies and flag are not stored either.
        if (config == null || config.isEmpty()) {
            return;
        }
        WnsThreadPool.getInstance().execute(new Runnable() {
            public void run() {
                //解压配置表
                Map<String, Map<String, Object>> cfgMap = decodeRawCfg(config);

                //存储wns层的配置文件
                synchronized (cfgWnsLock) {
                    cfgWns.mSceneFlag = flag;
                    cfgWns.Cookies = cookies;
                    // Only the WNS keys go into cfgWns; cookies and flag are set first, so its
                    // save writes them too.
                    updateWnsConfig(cfgMap);
                }

                Map<String, Map<String, Object>> temp;
                //存储业务层的配置文件
                synchronized (cfgBusiLock) {
                    // Loads saved business values first, so the push merges into them instead of
                    // replacing them.
                    waitForAllCfgLoaded();
                    cfgBusi.mSceneFlag = flag;
                    cfgBusi.Cookies = cookies;
                    // Every decoded key, WNS ones included, is merged here; the file is rewritten
                    // only if something was merged.
                    saveConfig(cfgMap, configBusiPath, cfgBusi);
                    // Copied under the lock; listeners then run after release. An empty table
                    // gives null, so configUpdate skips and observers receive null.
                    temp = deepCopy(cfgBusi.value);
                }

                //wns对加载的businesscfg进行可用化检查，并进行刷新
                configUpdate(temp);
                //通知业务层刷新
                notifyUpdateConfig(temp);
            }
        });

    }
    /**
     * 更新WNS层配置 ，配置包括登陆状态，wns设置，流量日志，服务器列表，wifi优化包，
     */
    private void updateWnsConfig(Map<String, Map<String, Object>> cfgMap) {
        if (cfgMap == null || cfgMap.isEmpty()) {
            return ;
        }
        // Each listed key is merged only when the push has a non-empty map for it; the file is
        // saved even if none matched.
        String key = "LoginState";
        addConfigItem(key, cfgMap.get(key), cfgWns);

        key = "WNSSettting";
        addConfigItem(key, cfgMap.get(key), cfgWns);

        key = "TraceLog";
        addConfigItem(key, cfgMap.get(key), cfgWns);

        key = "TraceLog";
        addConfigItem(key, cfgMap.get(key), cfgWns);

        key = "WNSServerList";
        addConfigItem(key, cfgMap.get(key), cfgWns);

        key = "WifiOptimalSer";
        addConfigItem(key, cfgMap.get(key), cfgWns);

        saveConfig(configWnsPath, cfgWns);
    }


    /**
     * 把Object类型的配置表解析成map返回进行使用
     */
    private Map<String, Map<String, Object>> decodeRawCfg(Map<String, byte[]> cfg) {
        if (cfg == null || cfg.size() == 0) {
            return null;
        }

        // Capacity size/0.75+1 keeps the map under HashMap's 0.75 load factor without resizing: 3
        // keys gives (int)4.0+1 = 5.
        Map<String, Map<String, Object>> map = new HashMap<String, Map<String, Object>>(
                (int) (cfg.size() / 0.75) + 1);
        Iterator<String> keyIt = cfg.keySet().iterator();
        for (; keyIt.hasNext(); ) {
            String mainKey = keyIt.next();
            UniAttribute body = new UniAttribute();
            body.setEncodeName("UTF-8");
            byte[] temp = cfg.get(mainKey);
            body.decode(temp);
            // Blobs that decode to nothing and entries with null values are dropped, and a key
            // left with no values is omitted, so the result may be an empty map.
            if (body.isEmpty()) {
                continue;
            }
            Map<String, Object> value = new HashMap<String, Object>(
                    (int) (body.size() / 0.75) + 1);
            Iterator<String> valueKeyIt = body.getKeySet().iterator();
            for (; valueKeyIt.hasNext(); ) {
                String secondKey = valueKeyIt.next();
                if (body.get(secondKey) == null) {
                    continue;
                }
                value.put(secondKey, body.get(secondKey));
            }
            if (value.isEmpty()) {
                continue;
            }
            map.put(mainKey, value);
        }
        return map;
    }

    /**
     * wns对加载配置进行可用性检查，settings对配置内容进行更新
     */
    private void configUpdate(Map<String, Map<String, Object>> config) {
        if (config == null || config.isEmpty()) {
            return;
        }
        //配置可用
        settings.onConfigUpdate(config);
        ipManager.onConfigUpdate(config);
    }

    /**
     * 把配置项合并进配置表，有改动时存进本地文件。
     */
    public void saveConfig(Map<String, Map<String, Object>> tree, String path, Config cfg) {
        if (tree == null)
            return;

        // Writes only when at least one key was merged, so a push with nothing usable leaves the
        // file unchanged.
        if (addConfigItem(tree, cfg)) {
            saveConfig(path, cfg);
        }
    }

    /**
     * 把配置表信息存储在本地
     * @param path 配置文件的路径
     * @param cfg 存进去的配置表
     */
    private void saveConfig(String path, Externalizable cfg) {
        FileOutputStream fout = null;
        ObjectOutputStream objOut = null;
        try {
            WnsLog.i(TAG, "saving cfg to file " + path);

            if (context == null)
                return;

            // MODE_PRIVATE replaces any existing file of that name.
            fout = context.openFileOutput(path, Context.MODE_PRIVATE);

            objOut = new ObjectOutputStream(new BufferedOutputStream(
                    fout));
            cfg.writeExternal(objOut);

        } catch (Exception e) {
            // Failures are only logged; the in-memory Config keeps the merged values either way.
            WnsLog.e(TAG, "saveConfig fail", e);
        } finally {
            if (objOut != null) {
                try {
                    // Closing the object stream flushes its buffer to the file.
                    objOut.close();
                } catch (IOException e) {
                    WnsLog.e(TAG, "saveConfig fail", e);
                }
            }
        }
    }


    /**
     * 把自有的数据集复制到指定的位置的存储表中。
     *
     * @param input
     * @param output
     * @return 如果复制成功则返回{@code true}。
     */
    private boolean addConfigItem(Map<String, Map<String, Object>> input,
                                  Config output) {
        if (output.value == null || input == null) {
            return false;
        }
        // Becomes true if any single key merges.
        boolean result = false;
        for (String key : input.keySet()) {
            if (addConfigItem(key, input.get(key), output) == true) {
                result = true;
            }
        }
        return result;
    }

    //把自有的一个key对应的map复制到本地存储的配置中。
    private boolean addConfigItem(String key, Map<String, Object> map,
                                  Config output) {
        // Null or empty inner maps are skipped and report false.
        if (output.value == null || map == null || map.isEmpty() == true) {
            return false;
        }
        Map<String, Object> old = output.value.get(key);
        if (old != null) {
            // Keeps inner entries the push omits and overwrites the ones it carries: {a=1,b=2}
            // merged with {b=3} gives {a=1,b=3}. Nothing is ever removed.
            old.putAll(map);
        } else {
            // A copy, so later changes to the pushed map do not reach the cached table.
            Map<String, Object> newValue = new HashMap<String, Object>(
                    (int) (map.size() / 0.75) + 1);
            newValue.putAll(map);
            output.value.put(key, newValue);
        }
        return true;
    }

    /**
     * 通知订阅了configManager的观察者配置已更新
     */
    public void notifyUpdateConfig(Map<String, Map<String, Object>> config) {
        try {
            // Observable notifies only after setChanged, and notifyObservers clears the flag, so
            // each update needs both calls.
            setChanged();
            notifyObservers(config);
        } catch (Exception e) {
            WnsLog.e(TAG, "notifyUpdateConfig fail!", e);
        }
    }

    /**
     * 获取拥有的配置设置
     */
    public Settings getSetting() {
        return settings;
    }

    /**
     * 获取拥有的Ip设置
     *
     * @return ip设置
     */
    public IpInfoManager getIpInfoManager() {
        return ipManager;
    }

    /**
     * 获取配置表信息
     *
     * @return 配置表
     */
    public Map<String, Map<String, Object>> getConfig() {
        synchronized (cfgBusiLock) {
            waitForAllCfgLoaded();
            // Both map levels are copied, so callers may change the result freely; the values
            // themselves are shared references.
            Map<String, Map<String, Object>> temp = deepCopy(cfgBusi.value);
            return temp;
        }
    }

    private Map<String, Map<String, Object>> deepCopy(
            Map<String, Map<String, Object>> value) {
        // Returns null, not an empty map, for null or empty input, and omits keys whose inner map
        // is null or empty.
        if (value == null || value.isEmpty()) {
            return null;
        }
        Map<String, Map<String, Object>> temp = new HashMap<String, Map<String, Object>>();
        for (Entry<String, Map<String, Object>> entry : value.entrySet()) {
            Map<String, Object> secValue = entry.getValue();
            if (secValue == null || secValue.isEmpty()) {
                continue;
            }
            Map<String, Object> secTemp = new HashMap<String, Object>();
            secTemp.putAll(secValue);
            temp.put(entry.getKey(), secTemp);
        }
        return temp;
    }

    private void printConfigItem(Map<String, Map<String, Object>> value,
                                 String key) {
        if (value == null || value.isEmpty()) {
            return;
        }
        Map<String, Object> valueMap = value.get(key);
        if (valueMap == null || valueMap.isEmpty()) {
            return;
        }
        WnsLog.i(TAG, "cfg for key:" + key + "{ " + valueMap + "}");
    }

    private void printConfigItem(final Map<String, Map<String, Object>> map) {
        if (map == null || map.isEmpty())
            return;

        // Logs a few known sections and the total value count on a pool thread.
        WnsThreadPool.getInstance().execute(new Runnable() {
            public void run() {
                long begin = System.currentTimeMillis();
                printConfigItem(map, "WNSSettting");
                printConfigItem(map, "ReportSetting");
                printConfigItem(map, "TraceLog");
                printConfigItem(map, "SafeModeSetting");
                int size = 0;

                for (Entry<String, Map<String, Object>> entry : map.entrySet()) {
                    if (entry.getValue() != null) {
                        size += entry.getValue().size();
                    }
                }
                PerfLog.w("cfg size is " + size);
                long end = System.currentTimeMillis();
                PerfLog.w("configManager print log=" + (end-begin));

            }
        });

    }

    /**
     * File layout: scene flag, version, cookies, top-level key count, then for each key its name,
     * its entry count and each entry's name and serialised value.
     */
    private static final class Config implements Externalizable {
        private static final long serialVersionUID = 7089438007967540671L;
        int mSceneFlag = 0;
        String Cookies = null;
        /**
         * New Configs carry the current VERSION_CODE, so files they write pass loadConfig's check;
         * readExternal overwrites it with the stored value.
         */
        int version = VERSION_CODE;
        Map<String, Map<String, Object>> value;

        Config() {
            value = new HashMap<String, Map<String, Object>>();
            Cookies = "";
            mSceneFlag = 0;
        }

        public void readExternal(ObjectInput input) throws IOException,
                ClassNotFoundException {
            mSceneFlag = input.readInt();
            version = input.readInt();
            this.Cookies = input.readUTF();

            int size1 = input.readInt();
            int size2;
            int serialCounter=0;
            // A top-level count outside 1 to 999 means no keys are read at all.
            if (size1 > 0 && size1 < 1000) {
                Map<String, Object> temp = null;
                for (; size1-- > 0;) {
                    String outKey = input.readUTF();
                    size2 = input.readInt();
                    if (size2 > 0  && size2 < 1000) {
                        temp = Maps.newHashMap();
                        for (; size2-- > 0;) {
                            String mInKey = input.readUTF();
                            // A value whose class cannot be loaded throws ClassNotFoundException,
                            // which loadConfig turns into null.
                            Object iv = input.readObject();
                            serialCounter++;
                            temp.put(mInKey, iv);
                        }
                    }
                    if (outKey != null && temp != null)
                        this.value.put(outKey, temp);
                }
            }
            WnsLog.i(TAG,"read cfg.size "+serialCounter);
        }

        public void writeExternal(ObjectOutput output) throws IOException {
            int serialCounter=0;

            output.writeInt(mSceneFlag);
            output.writeInt(version);
            output.writeUTF(this.Cookies);
            int size1 = value.size();
            output.writeInt(size1);
            int size2;
            Map<String, Object> outvalue;
            if (size1 > 0) {
                outvalue = null;
                for (Entry<String, Map<String, Object>> entry : value
                        .entrySet()) {
                    String outKey = entry.getKey();
                    outvalue = entry.getValue();
                    output.writeUTF(outKey);
                    if (outvalue != null) {
                        size2 = outvalue.size();
                        output.writeInt(size2);
                        for (Entry<String, Object> enter2 : outvalue
                                .entrySet()) {
                            String mInKey = enter2.getKey();
                            Object iv = enter2.getValue();
                            output.writeUTF(mInKey);
                            output.writeObject(iv);
                            serialCounter++;
                        }
                    } else {
                        // A null inner map is written with count 0 so the layout still lines up
                        // when read.
                        output.writeInt(0);
                    }
                }
            }
            WnsLog.i(TAG,"save cfg.size "+serialCounter);
        }
    }
}
