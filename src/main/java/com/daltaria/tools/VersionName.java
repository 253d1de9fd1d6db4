/*
 * Asks PackageManager for this app's own package info and returns its versionName, or an empty
 * string if the lookup throws.
 */
package com.daltaria.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version name.
 */
public class VersionName {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
