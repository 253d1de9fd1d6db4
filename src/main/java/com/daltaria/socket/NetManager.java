/*
 * Singleton that reports whether the device has a connected active network, asking the system
 * connectivity service through the application object on each call.
 */
package com.daltaria.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daltaria.App;

/**
 * Network state for the live socket.
 */
public class NetManager {
    private static final NetManager instance = new NetManager();

    public static NetManager instance() {
        return instance;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }
}
