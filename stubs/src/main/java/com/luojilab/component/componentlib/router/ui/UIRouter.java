// Stand-in for the component router's UIRouter (luojilab DDComponent). A host is enabled by registerUI(host).
// openUri(context, "scheme://host/path?a=b", bundle[, requestCode]) finds, among the activities the program's
// manifest declares, the one whose @RouteNode path equals "/path", and starts it when the uri's host is
// registered, with the bundle plus the query parameters as extras typed after the activity's @Autowired fields
// (int, boolean, long; anything else as a String). Nothing matching: returns false and starts nothing.
package com.luojilab.component.componentlib.router.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UIRouter {
    private static final UIRouter INSTANCE = new UIRouter();
    private final Set<String> hosts = new HashSet<>();
    private Map<String, Class<?>> routes;

    public static UIRouter getInstance() {
        return INSTANCE;
    }

    public synchronized void registerUI(String host) {
        hosts.add(host);
    }

    public synchronized void unregisterUI(String host) {
        hosts.remove(host);
    }

    public boolean openUri(Context context, String url, Bundle bundle) {
        return openUri(context, url, bundle, 0);
    }

    public boolean openUri(Context context, String url, Bundle bundle, Integer requestCode) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.trim();
        Uri uri = Uri.parse(url.contains("://") ? url : "http://" + url);
        Class<?> target;
        synchronized (this) {
            if (!hosts.contains(uri.getHost())) {
                return false;
            }
            target = routes(context).get(uri.getPath());
        }
        if (target == null) {
            return false;
        }
        Bundle extras = bundle == null ? new Bundle() : bundle;
        for (String name : uri.getQueryParameterNames()) {
            put(extras, name, uri.getQueryParameter(name), fieldType(target, name));
        }
        Intent intent = new Intent(context, target).putExtras(extras);
        int code = requestCode == null ? 0 : requestCode;
        if (context instanceof Activity) {
            if (code > 0) {
                ((Activity) context).startActivityForResult(intent, code);
            } else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return true;
    }

    /** path -> activity class, read once from the manifest's activities and their @RouteNode. */
    private Map<String, Class<?>> routes(Context context) {
        if (routes == null) {
            routes = new HashMap<>();
            ActivityInfo[] activities;
            try {
                activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            } catch (PackageManager.NameNotFoundException e) {
                return routes;
            }
            if (activities == null) {
                return routes;
            }
            for (ActivityInfo info : activities) {
                try {
                    Class<?> c = Class.forName(info.name, false, context.getClassLoader());
                    RouteNode node = c.getAnnotation(RouteNode.class);
                    if (node != null) {
                        routes.put(node.path(), c);
                    }
                } catch (ClassNotFoundException | LinkageError ignored) {
                    // declared in the manifest but not in this build
                }
            }
        }
        return routes;
    }

    private static Class<?> fieldType(Class<?> target, String name) {
        for (Class<?> c = target; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && f.isAnnotationPresent(Autowired.class)) {
                    return f.getType();
                }
            }
        }
        return String.class;
    }

    private static void put(Bundle extras, String name, String value, Class<?> type) {
        try {
            if (type == int.class || type == Integer.class) {
                extras.putInt(name, Integer.parseInt(value));
                return;
            }
            if (type == long.class || type == Long.class) {
                extras.putLong(name, Long.parseLong(value));
                return;
            }
        } catch (NumberFormatException e) {
            // not a number: kept as the text it is, so the target reads its default
        }
        if (type == boolean.class || type == Boolean.class) {
            extras.putBoolean(name, Boolean.parseBoolean(value));
        } else {
            extras.putString(name, value);
        }
    }
}
