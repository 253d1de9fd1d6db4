/*
 * Static helpers shared across the app: showing and hiding views, checking the AppCompat theme,
 * gating actions on login, and reporting app opens and usage time to the server through ApiClient.
 * Each report carries the Umeng device id and a device and version source string. Login state,
 * user id, start and end times and the gift QR URL all live on the BaseApplication singleton,
 * which these methods read and update.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.appcompat.R;
import android.view.View;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddOpenApp;
import cmj.baselibrary.data.request.ReqAddUseAppTime;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

public class AppUtils {

    /**
     * Holds the list reference read when this class is initialised; the contents are shared, but a
     * later reassignment in BaseApplication is not seen here, nor for the weak reference below.
     */
    public static LinkedList<Activity> linkedList=BaseApplication.linkActivityList;

    public static WeakReference<Activity> mTopWeakActivity=BaseApplication.mTopWeakActivity;

    public static BaseApplication getApp(){
        return BaseApplication.getInstance();
    }

    /**隐藏view*/
    public static void hideViews(View... views){
        // Every element must be non-null; a null view throws NullPointerException, and views after
        // it stay as they were.
        for (int index = 0; index < views.length; index++) {
            View view = views[index];
            view.setVisibility(View.GONE);
        }
    }

    public static void showViews(View... views){
        for (int index = 0; index < views.length; index++) {
            View view = views[index];
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 方法描述：注销用户信息
     */
    public static void cleanUserToken() {
        // Only the personal token is removed; the company token and area stay stored, and
        // ReqHeadIntercept keeps sending them.
        SPUtils.getInstance().remove("SP_KEY_TOKEN_PER");
    }



    // These are the Activity Attributes that AppCompat needs
    private static final int[] APPCOMPAT_CHECK_ATTRS = {
            R.attr.colorPrimary
    };
    /**
     * Simple method to throw the exception
     */
    public static void checkAppCompatTheme(Context context) {
        TypedArray a = context.obtainStyledAttributes(APPCOMPAT_CHECK_ATTRS);
        // Index 0 is colorPrimary, the only attribute requested; the array is recycled before the
        // throw so it is released either way.
        final boolean failed = !a.hasValue(0);
        a.recycle();
        if (failed) {
            throw new IllegalArgumentException("You need to use a Theme.AppCompat theme "
                    + "(or descendant) with the design library.");
        }
    }

    /**
     * @desc 检查是否登录，未登录则跳转登录页
     */
    public static boolean handleLogin(Context mContext) {
        if (BaseApplication.getInstance().isLogin()){
            return true;
        }else {
            // Opens the login route with request code 1 and returns false so the caller can stop
            // its action.
            UIRouter.getInstance().openUri(mContext,"sqrb://mine/login",null, 1);
            return false;
        }

    }

    public static void useAppTime(Context context,String startTime, String endTime) {
        // Works in two phases. An empty start time only records the current time as the start and
        // returns; an empty end time sends nothing.
        if(startTime==null||startTime.length()==0) {
            BaseApplication.getInstance().setStartTime(System.currentTimeMillis());
            return;
        };
        if(endTime==null||endTime.length()==0) return;

        ReqAddUseAppTime reqAddUseAppTime = new ReqAddUseAppTime();
        reqAddUseAppTime.setBegintime(startTime);
        reqAddUseAppTime.setEndtime(endTime);
        reqAddUseAppTime.setUserid(BaseApplication.getInstance().getUserId_2());
        String sn= UMConfigure.getUMIDString(context);
        // Built as Android@:@<brand> <model> <release>@:@<versionName>.
        String source="Android@:@"+Build.BRAND+" "+Build.MODEL+" "+Build.VERSION.RELEASE+"@:@"+ DeviceUtils.getVersionName(context);
        reqAddUseAppTime.setSn(sn);
        reqAddUseAppTime.setSource(source);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).AddAppUseTime(reqAddUseAppTime, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList arrayList) {

            }
        }));
        // The end time is reset as soon as AddAppUseTime returns, without waiting for the
        // callback, which ignores the result.
        BaseApplication.getInstance().setEndTime(0L);
    }

    public static void addOpenApp(Context context) {
        ReqAddOpenApp reqAddOpenApp=new ReqAddOpenApp();
        String sn= UMConfigure.getUMIDString(context);
        String source="Android@:@"+ Build.BRAND+" "+Build.MODEL+" "+Build.VERSION.RELEASE+"@:@"+DeviceUtils.getVersionName(context);
        reqAddOpenApp.setSn(sn);
        reqAddOpenApp.setSource(source);
        reqAddOpenApp.setUserid(BaseApplication.getInstance().getUserId_2());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).AddOpenApp(reqAddOpenApp, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList arrayList) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                super.onProcessResultBean(result);
                // On a successful response the gift URL is stored as the QR code URL; a failed one
                // leaves the previous value in place.
                if(result.isSuccessRequest()){
                    String giftUrl=result.gift;
                    BaseApplication.getInstance().setQRCodeUrl(giftUrl);
                }
            }
        }));
    }
}
