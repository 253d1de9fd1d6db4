// Stand-in for PreferenceUtils (com.nmbb.oplayer.preference): the player's saved values, kept in the
// default shared preferences. PlayerService hands it the application context when it is created.
package com.nmbb.oplayer.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void put(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }
}
