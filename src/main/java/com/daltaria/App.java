/*
 * Starts the shared services once at process start and exposes them through the static
 * getInstance. These are a Volley queue for JSON requests, an OkHttp client for file uploads and
 * the user last stored in the database. getInstance returns null and the queue and client do not
 * exist until onCreate has run. The location fields fill in later, first from the location
 * providers and then from a geocoder thread, so early readers may see zeros or empty names. The
 * login state lives both in the user field and in a one-row table that setUser and logout rewrite.
 */
package com.daltaria;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.daltaria.db.DataBaseHelper;
import com.daltaria.network.FastJsonRequest;
import com.daltaria.network.GetData;
import com.daltaria.network.GetOnlineshopData;
import com.daltaria.requestbean.BaseBeanReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetMemberLoginRsp;
import com.daltaria.socket.DeviceInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The application: one Volley queue for the news and shop servers, OkHttp for uploads, the
 * logged-in user (kept in the SetMemberLoginRsp table), the device location, the article font size
 * and the reader's activity stack.
 */
public class App extends Application {
    private static App instance;

    public final Logger Log_2 = new Logger();
    /** The device location, from the platform's location providers as the program starts; the names from its geocoder (empty until it names them). */
    public double lat, lng;
    public String province = "", city = "", district = "", street;

    private RequestQueue queue;
    private OkHttpClient okHttpClient;
    private SetMemberLoginRsp user;
    /**
     * Strong references held until removeActi runs; entries are never removed one at a time.
     */
    private final List<Activity> readerActivities = new LinkedList<>();

    /** Glide keeps its request under R.id.glide_tag, so the program's adapters may use a view's plain tag; set before any image loads. */
    static {
        com.bumptech.glide.request.target.ViewTarget.setTagId(R.id.glide_tag);
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code called from the steps below can already use getInstance.
        instance = this;
        DeviceInfo.init(this);
        queue = Volley.newRequestQueue(this);
        okHttpClient = new OkHttpClient();
        // Returns at once; location updates arrive later on the main looper, and geocoding runs on
        // its own thread.
        locate();
        try {
            List<SetMemberLoginRsp> users = userDao().queryForAll();
            // Only the first row is read; setUser keeps the table at one row.
            user = users.isEmpty() ? null : users.get(0);
        } catch (SQLException e) {
            // On failure the app starts logged out, because user stays null.
            Log_2.e(e);
        }
    }

    /** The last known fix, then one update from each enabled provider; without the location permission nothing is set. */
    private void locate() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                setLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // true limits the loop to enabled providers.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    // The last known location is used at once, then replaced when the fresh update
                    // arrives; each provider that answers overwrites the fields again.
                    setLocation(last);
                }
                // One update per provider, delivered on the main thread.
                manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Providers handled before the failing call keep their requests and values.
            Log_2.w(e);
        }
    }

    /** Keeps the coordinates, then looks up the province, city, district and street off the main thread (the geocoder may ask a server). */
    private void setLocation(final Location location) {
        lat = location.getLatitude();
        lng = location.getLongitude();
        new Thread() {
            @Override
            public void run() {
                try {
                    // Asks for at most one address, with names in the Chinese locale.
                    List<Address> found = new Geocoder(App.this, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        // Missing parts become empty strings, but street may stay null; nothing
                        // changes when no address is found.
                        province = Objects.toString(found.get(0).getAdminArea(), "");
                        city = Objects.toString(found.get(0).getLocality(), "");
                        district = Objects.toString(found.get(0).getSubLocality(), "");
                        street = found.get(0).getThoroughfare();
                    }
                } catch (IOException e) {
                    Log_2.w(e);
                }
            }
        }.start();
    }

    public <T> void requestJsonData(BaseBeanReq<T> bean, Response.Listener<BaseBeanRsp<T>> listener, Response.ErrorListener errorListener) {
        // The URL is built from the request bean by GetData, and the response is parsed with the
        // bean's type reference before reaching the listeners.
        queue.add(new FastJsonRequest<T>(GetData.requestJsonUrl(bean), bean.myTypeReference(), listener, errorListener));
    }

    public <T> void requestOnlineShopJsonData(BaseBeanReq<T> bean, Response.Listener<BaseBeanRsp<T>> listener, Response.ErrorListener errorListener) {
        // Same as requestJsonData, except that the URL comes from GetOnlineshopData.
        queue.add(new FastJsonRequest<T>(GetOnlineshopData.requestJsonUrl(bean), bean.myTypeReference(), listener, errorListener));
    }

    /** Uploads a picture as a multipart form to url (GetData.requestUrl(...)). */
    public void doPostAsync(String url, File file, Callback callback) {
        post(url, file, "image/*", callback);
    }

    /** Uploads a video or audio file as a multipart form to url. */
    public void doPostAsyncfile(String url, File file, Callback callback) {
        post(url, file, "application/octet-stream", callback);
    }

    private void post(String url, File file, String type, Callback callback) {
        // One form field named "file", carrying the file's own name; type sets only the part's
        // content type.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(type), file))
                .build();
        // enqueue returns at once; OkHttp calls the callback on its own thread, not the main
        // thread.
        okHttpClient.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }

    /** The logged-in user, or null when nobody is logged in. */
    public SetMemberLoginRsp getUser_2() {
        return user;
    }

    public boolean isLogin() {
        return user != null;
    }

    public void setUser(SetMemberLoginRsp user) {
        try {
            // Clearing before inserting keeps at most one stored user; the in-memory user is set
            // even if the database step fails.
            TableUtils.clearTable(DataBaseHelper.getInstance(this).getConnectionSource(), SetMemberLoginRsp.class);
            userDao().create(user);
        } catch (SQLException e) {
            Log_2.e(e);
        }
        this.user = user;
    }

    public void updateUser(SetMemberLoginRsp user) {
        // Identical to setUser: it replaces the stored row.
        setUser(user);
    }

    public void logout() {
        try {
            TableUtils.clearTable(DataBaseHelper.getInstance(this).getConnectionSource(), SetMemberLoginRsp.class);
        } catch (SQLException e) {
            Log_2.e(e);
        }
        // user is cleared even if the table could not be, so the next start may read the old user
        // back.
        user = null;
    }

    private Dao<SetMemberLoginRsp, Integer> userDao() throws SQLException {
        return DataBaseHelper.getInstance(this).getDao(SetMemberLoginRsp.class);
    }

    /** Article font size (16, 18, 20 or 22). */
    public int getSize() {
        // 18 when never set; the stored value is not checked against the listed sizes.
        return prefs().getInt("fontsize", 18);
    }

    public void setSize(int size) {
        prefs().edit().putInt("fontsize", size).apply();
    }

    private SharedPreferences prefs() {
        // A single private preference file named "app".
        return getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    /** The reader's screens, closed together by removeActi. */
    public void addActi(Activity activity) {
        readerActivities.add(activity);
    }

    public void removeActi() {
        // Finishes every activity, then empties the list so finished activities are not held.
        for (Activity activity : readerActivities) {
            activity.finish();
        }
        readerActivities.clear();
    }

    public static class Logger {
        private static final String TAG = "App";

        /**
         * String.valueOf turns null into "null" and an exception into its toString, so no stack
         * trace is logged.
         */
        public void e(Object o) {
            Log.e(TAG, String.valueOf(o));
        }

        public void w(Object o) {
            Log.w(TAG, String.valueOf(o));
        }

        public void d(Object o) {
            Log.d(TAG, String.valueOf(o));
        }
    }
}
