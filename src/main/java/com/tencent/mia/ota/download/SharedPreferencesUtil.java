/*
 * Reads and writes string and int values in one private preferences file named by SHARED_TABLE,
 * and attaches change listeners to that same file. Every call fetches the SharedPreferences again
 * from the given Context, so callers keep no handle between calls.
 */
package com.tencent.mia.ota.download;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

public class SharedPreferencesUtil {
	public static final String TAG = "SharedPreferencesUtil";
	public static final String SHARED_TABLE = "GameBox1";

	/**
	 * 存储单个值
	 */
	public static void write(Context context, String key, String value) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				SHARED_TABLE, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread, so the value is stored before write
		// returns.
		editor.commit();
	}

	public static void write(Context context, String key, int value) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				SHARED_TABLE, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static String getString(Context context, String key) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				SHARED_TABLE, Activity.MODE_PRIVATE);
		return mySharedPreferences.getString(key, "");
	}

	public static int getInt(Context context, String key) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				SHARED_TABLE, Activity.MODE_PRIVATE);
		// A missing key reads as -1, so a stored -1 cannot be told apart from no value.
		return mySharedPreferences.getInt(key, -1);
	}

	/**
	 * 注册监听该sharedPreferences
	 */
	public static void registerChangeListener(Context context,
			OnSharedPreferenceChangeListener listener) {
		// A null listener is ignored; SharedPreferences keeps listeners only weakly, so the caller
		// must hold its own reference for callbacks to keep arriving.
		if (listener != null) {
			SharedPreferences mySharedPreferences = context
					.getSharedPreferences(SHARED_TABLE, Activity.MODE_PRIVATE);
			mySharedPreferences.registerOnSharedPreferenceChangeListener(listener);
		}
	}

	/**
	 * 取消监听该sharedPreferences
	 */
	public static void unregisterChangeListener(Context context,
			OnSharedPreferenceChangeListener listener) {
		if (listener != null) {
			SharedPreferences mySharedPreferences = context
					.getSharedPreferences(SHARED_TABLE, Activity.MODE_PRIVATE);
			mySharedPreferences
					.unregisterOnSharedPreferenceChangeListener(listener);
		}
	}
}
