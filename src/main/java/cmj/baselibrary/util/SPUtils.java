/*
 * Wraps SharedPreferences with one cached instance per file name, so every getInstance call for a
 * name shares the same object; the no-argument form uses the default file. Writes use apply, which
 * updates memory at once and saves to disk in the background. Getters return fixed defaults when a
 * key is absent.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import cmj.baselibrary.common.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences工具,按文件名缓存实例
 */
public class SPUtils {
    private static final String DEFAULT_NAME = "spUtils";
    private static final Map<String, SPUtils> SP_UTILS_MAP = new HashMap<>();
    private SharedPreferences sp;

    private SPUtils(String spName) {
        sp = BaseApplication.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    /**
     * synchronized keeps two threads from creating separate instances for the same file name.
     */
    public static synchronized SPUtils getInstance(String spName) {
        SPUtils spUtils = SP_UTILS_MAP.get(spName);
        if (spUtils == null) {
            spUtils = new SPUtils(spName);
            SP_UTILS_MAP.put(spName, spUtils);
        }
        return spUtils;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /**
     * @return 不存在时返回-1
     */
    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    /**
     * Absent keys read as false; use contains to tell a stored false from a missing key, as
     * PushUtil does.
     */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
