/*
 * Bridges a WebView page to native screens: each @JavascriptInterface method is called by page
 * script and either opens an Activity, shows a toast, shares a link or steps back. Most navigation
 * methods first check App login state and open LoginActivity instead when no user is logged in.
 * Bridge calls arrive on a thread other than the UI thread, so sharing is handed to a Handler and
 * back navigation is posted to the WebView. The Context given to a constructor must be an
 * Activity, because sharing and closing cast it.
 */
package com.daltaria.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.dialog.ShareNewsDialog;
import com.daltaria.mall.ActivityGetCoupon;
import com.daltaria.mall.ActivityGrabRedPacket;
import com.daltaria.mall.ActivityPayOrder;
import com.daltaria.mall.SubmitOrderActivity;
import com.daltaria.mine.LoginActivity;
import com.daltaria.news.NewsDetailsActivity;
import com.daltaria.share.ShareData;
import com.daltaria.slidingback.IntentUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5跳转本地处理类
 */
public class Goanywhere {
    private Context context;
    private WebView web;
    /**
     * Set by gologin to the page address passed in while the login screen opens; it is static, so
     * every instance shares it and it outlives the bridge.
     */
    public static String loginurl = null;
    private static final int REQUECT_CODE_READ_PHONE_STATE = 1;
    /**
     * Built without a Looper argument, so it runs on the thread that constructed this object;
     * urlshare sends it what == 1 so the share dialog is built there rather than on the bridge
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String Shareurl = msg.getData().getString("Shareurl");
                    String title = msg.getData().getString("title");
                    String notes = msg.getData().getString("notes");
                    String imageurl = msg.getData().getString("imageurl");
                    // The four Bundle values are passed to ShareData.initShareData in the order
                    // title, notes, imageurl, url.
                    ShareNewsDialog dialog = new ShareNewsDialog((Activity) context, ShareData.initShareData((Activity) context, title, notes, imageurl, Shareurl));
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    break;
            }

        }
    };

    public Goanywhere(Context context, WebView web) {
        this.context = context;
        this.web = web;
    }

    /**
     * Stays null with the two-argument constructor; goback and gocolsed then finish the Activity
     * instead.
     */
    OnBack mOnBack = null;

    public Goanywhere(Context context, WebView web, OnBack onBack) {
        this.context = context;
        this.web = web;
        this.mOnBack = onBack;
    }

    public interface OnBack {
        void onBack();
    }

    /**
     * Expects a JSON string with "type" and, for detail types, an "id"; for example
     * {"type":"newsdetail","id":"42"} opens NewsDetailsActivity with NEWS_ID 42. A logged-out user
     * gets the login screen and the payload is dropped.
     */
    @JavascriptInterface
    public void gotoanywhere(String positionurl) {
        if (App.getInstance().isLogin() == false) {
            IntentUtils.getInstance().startActivity(context, new Intent(context, LoginActivity.class));
        } else {
            try {
                JSONObject json = new JSONObject(positionurl);
                switch (json.getString("type")) {
                    case "goodsdetail":
                        Intent intentGoodsDetail = new Intent(context, RecommendGoodsDetailsActivity.class);
                        // getString also accepts a JSON number and returns its text, which
                        // Integer.valueOf then parses.
                        intentGoodsDetail.putExtra(BaseConstant.SQUAREDETIAL_ID, Integer.valueOf(json.getString("id")));
                        context.startActivity(intentGoodsDetail);
                        break;
                    case "shopdetail":
                        // "shopdetail" is matched but does nothing, and any type not listed also
                        // falls through silently.
                        break;
                    case "newsdetail":
                        Intent intent = new Intent(context, NewsDetailsActivity.class);
                        intent.putExtra(BaseConstant.NEWS_ID, Integer.valueOf(json.getString("id")));
                        context.startActivity(intent);
                        break;
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing "type" or "id" key is only logged, and the page gets
                // no signal back.
                e.printStackTrace();
            }
        }


    }

    /**
     * Acts only when logged out; for a logged-in user the call does nothing and loginurl keeps its
     * old value.
     */
    @JavascriptInterface
    public void gologin(String url) {
        if (App.getInstance().isLogin() == false) {
            IntentUtils.getInstance().startActivity(context, new Intent(context, LoginActivity.class));
            loginurl = url;
        }
    }

    /**
     * A null url shows a failure toast and stops. Otherwise the arguments go into a Bundle, with
     * null or empty notes replaced by the title: notes "" and title "Hello" share "Hello" as both.
     */
    @JavascriptInterface
    public void urlshare(String Shareurl, String title, String notes, String imageurl) {
        if (Shareurl == null) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        } else {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("Shareurl", Shareurl);
            bundle.putString("title", title);
            if (notes == null || notes.length() == 0) {
                bundle.putString("notes", title);
            } else {
                bundle.putString("notes", notes);
            }

            bundle.putString("imageurl", imageurl);
            message.setData(bundle);
            message.what = 1;
            // The dialog cannot be shown from the bridge thread, so the Bundle travels in a
            // Message to the handler, which checks what == 1.
            handler.sendMessage(message);
        }

    }

    @JavascriptInterface
    public void goback() {
        // WebView methods must run on the UI thread, so the check and the step back are posted to
        // the view.
        web.post(new Runnable() {
            @Override
            public void run() {
                // Steps back through the page history first; only at its start does it call
                // mOnBack or close the Activity.
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    if (mOnBack != null) {
                        mOnBack.onBack();
                    } else {
                        ((Activity) context).finish();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void gocolsed() {
        web.post(new Runnable() {
            @Override
            public void run() {
                if (mOnBack != null) {
                    mOnBack.onBack();
                } else {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * Both list openers, this one and gocouponlist, start their screen with no extras once a user
     * is logged in.
     */
    @JavascriptInterface
    public void goredpacketlist() {
        if (App.getInstance().isLogin() == false) {
            IntentUtils.getInstance().startActivity(context, new Intent(context, LoginActivity.class));
        } else {
            Intent intent = new Intent(context, ActivityGrabRedPacket.class);
            context.startActivity(intent);
        }
    }


    @JavascriptInterface
    public void gocouponlist() {
        if (App.getInstance().isLogin() == false) {
            IntentUtils.getInstance().startActivity(context, new Intent(context, LoginActivity.class));
        } else {
            Intent intent = new Intent(context, ActivityGetCoupon.class);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void ordergoods(String goodsinfo) {
        if (App.getInstance().isLogin() == false) {
            IntentUtils.getInstance().startActivity(context, new Intent(context, LoginActivity.class));
        } else {
            Intent intent = new Intent(context, SubmitOrderActivity.class);
            intent.putExtra("intro", goodsinfo);
            context.startActivity(intent);
        }
    }


    @JavascriptInterface
    public void rewardpay(float rewardmoney, String pbid, String backurl) {
        // Unlike the other gated methods, a logged-out user only sees a toast and no login screen
        // opens.
        if (App.getInstance().isLogin() == false) {
            Toast.makeText(context, "未登录！", Toast.LENGTH_SHORT).show();
        } else {
            ActivityPayOrder.OrderMessage om = new ActivityPayOrder.OrderMessage();
            // The order id is the user id, pbid and current clock milliseconds joined as text:
            // user 7, pbid "p3" and 1000 ms give "7p31000".
            om.orderid = App.getInstance().getUser_2().userid + pbid + System.currentTimeMillis();
            om.OrderPayPrice = rewardmoney;
            om.pbid = pbid;

            Intent intent = new Intent(context, ActivityPayOrder.class);
            // The "way" extra is set here but not in gotoorderpay, so the pay screen receives it
            // only for this kind of payment.
            intent.putExtra("way", "打赏");
            intent.putExtra("OrderMessage", om);
            intent.putExtra("backurl", backurl);

            context.startActivity(intent);
        }
    }


    @JavascriptInterface
    public void gotoorderpay(String oid, float prices, String backurl) {
        ActivityPayOrder.OrderMessage om = new ActivityPayOrder.OrderMessage();
        om.orderid = oid;
        om.OrderPayPrice = prices;

        Intent intent = new Intent(context, ActivityPayOrder.class);

        intent.putExtra("OrderMessage", om);
        intent.putExtra("backurl", backurl);

        context.startActivity(intent);
    }


    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }


    /**
     * type must be non-null because equals is called on it; only "goodsdetail" acts, and unlike
     * gotoanywhere there is no login check.
     */
    @JavascriptInterface
    public void uRequest(String type, String id) {
        if (type.equals("goodsdetail")) {
            Intent intentGoodsDetail = new Intent(context, RecommendGoodsDetailsActivity.class);
            intentGoodsDetail.putExtra(BaseConstant.SQUAREDETIAL_ID, Integer.valueOf(id));
            context.startActivity(intentGoodsDetail);
        }
    }
}
