/*
 * Holds process-wide state reached through getInstance. The user is loaded lazily from SPUtils as
 * JSON and cached. Night mode and font size are read straight from SPUtils on every call. The
 * lifecycle callbacks keep an ordered list of live activities and a weak reference to the one most
 * recently created or resumed. Night mode is applied in onCreate before any activity exists, so
 * every screen starts in the stored mode.
 */
package cmj.baselibrary.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.SPUtils;

import com.alibaba.fastjson.JSON;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 基础Application:保存当前登录用户、夜间模式与字号设置,并跟踪打开中的Activity
 */
public class BaseApplication extends Application {
    private static final String KEY_USER_DATA = "SP_KEY_USER_DATA";
    private static final String KEY_NIGHT_MODE = "SP_KEY_NIGHT_MODE";
    private static final int DEFAULT_FONT_SIZE = 16;

    /**
     * Set in onCreate; getInstance returns null if called before that.
     */
    private static BaseApplication instance;
    //打开中的Activity,最后一个在最上层
    public static LinkedList<Activity> linkActivityList = new LinkedList<>();
    /**
     * Weak, so this reference alone never keeps a finished activity in memory.
     */
    public static WeakReference<Activity> mTopWeakActivity = new WeakReference<>(null);

    private GetMemberMessageResult userData;
    private boolean isPlaying;
    private String QRCodeUrl;
    private long startTime;
    private long endTime;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppCompatDelegate.setDefaultNightMode(isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                linkActivityList.add(activity);
                // A new activity becomes the top at once, before it is resumed.
                mTopWeakActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Returning to an older activity makes it the top again.
                mTopWeakActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                linkActivityList.remove(activity);
                // When the top activity is destroyed, the newest one left in the list takes its
                // place, or null if none remain.
                if (mTopWeakActivity.get() == activity) {
                    mTopWeakActivity = new WeakReference<>(linkActivityList.isEmpty() ? null : linkActivityList.getLast());
                }
            }
        });
        //协议、网页页面所在的app组件
        UIRouter.getInstance().registerUI("app");
    }

    public boolean isLogin() {
        // This also triggers the lazy load, so a user saved in an earlier run counts as logged in.
        return getUserData() != null;
    }

    /**
     * 当前用户id,未登录时为空字符串
     */
    public String getUserId_2() {
        GetMemberMessageResult data = getUserData();
        return data == null || data.getUserid() == null ? "" : data.getUserid();
    }

    public GetMemberMessageResult getUserData() {
        // SPUtils is read only while nothing is cached; while logged out, every call reads it
        // again.
        if (userData == null) {
            String json = SPUtils.getInstance().getString(KEY_USER_DATA);
            if (!TextUtils.isEmpty(json)) {
                userData = JSON.parseObject(json, GetMemberMessageResult.class);
            }
        }
        return userData;
    }

    public void setUserData(GetMemberMessageResult userData) {
        // Cached and stored together, so the next process start sees the same user.
        this.userData = userData;
        SPUtils.getInstance().put(KEY_USER_DATA, JSON.toJSONString(userData));
    }

    public void removeUserData() {
        userData = null;
        // Clears both the cache and the stored copy; clearing only the cache would bring the user
        // back on the next read.
        SPUtils.getInstance().remove(KEY_USER_DATA);
    }

    public int getNewsFontSize() {
        // 16 when no size has been stored.
        return SPUtils.getInstance().getInt(BaseConstant.FONT_SIZE, DEFAULT_FONT_SIZE);
    }

    public boolean isNightMode() {
        return SPUtils.getInstance().getBoolean(KEY_NIGHT_MODE);
    }

    public void setNightMode(boolean nightMode) {
        // Only stores the flag; BaseActivity applies the mode and recreates the screen.
        SPUtils.getInstance().put(KEY_NIGHT_MODE, nightMode);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getQRCodeUrl() {
        return QRCodeUrl;
    }

    public void setQRCodeUrl(String QRCodeUrl) {
        this.QRCodeUrl = QRCodeUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
