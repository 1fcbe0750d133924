/*
 * Process-wide holder for one private SharedPreferences file storing the pid, sid and a first-run
 * flag. initPreferenceHelper must run before any getter or setter, since sp and editor stay null
 * until then; each setter commits synchronously through the single shared editor.
 */
package com.tencent.mia.networkconfig.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private static PreferenceHelper singleton = null;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    public synchronized static PreferenceHelper getSingleton() {
        if (singleton == null)
            singleton = new PreferenceHelper();
        return singleton;
    }
    private PreferenceHelper(){

    }
    public void initPreferenceHelper(Context context,String name){
        // Calling again with another name switches both sp and editor to that file.
        sp = context.getSharedPreferences(name,Context.MODE_PRIVATE);
        editor = sp.edit();
    }
    public void setPid(long pid){
        editor.putLong("pid",pid);
        editor.commit();
    }
    public long getPid(){
        // Returns 0 when no pid has been stored.
        return sp.getLong("pid",0);
    }
    public void setSid(long sid){
        editor.putLong("sid",sid);
        editor.commit();
    }
    public long getSid(){
        return sp.getLong("sid",0);
    }
    public void setIsFirst(boolean isFirst){
        editor.putBoolean("isFirst",isFirst);
        editor.commit();
    }
    public boolean getisFirst(){
        // Defaults to true, so it reads true until setIsFirst(false) is saved.
        return sp.getBoolean("isFirst",true);
    }
}
