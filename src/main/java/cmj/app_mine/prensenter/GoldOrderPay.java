/*
 * Pays the cash part of a gold order; ChoicePayPresenter and GoldMakeSureOrderPresenter share it.
 * pay builds a JSON request from the current user, the order id and the paycode, and fetches the
 * payment info. "appalipay" sends the order string to the Alipay SDK. Any other code passes the
 * whole info object to WChatPayUtil. Every outcome is reported through the listener.
 */
package cmj.app_mine.prensenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.WChatPayUtil;

/**
 * 金币订单的现金部分:向服务端取支付参数,再交给支付宝(appalipay)或微信(weixinpay),结果回调listener
 */
class GoldOrderPay {

    /**
     * view is used only by the callback wrapper; results go to listener.
     */
    static void pay(Context context, String orderId, String paycode, ContractImpl view, PayResultListener listener) {
        JSONObject req = new JSONObject();
        req.put("userid", BaseApplication.getInstance().getUserId_2());
        req.put("orderid", orderId);
        req.put("paycode", paycode);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldOrderPayInfo(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<JSONObject>() {
            @Override
            public void onProcessResult(ArrayList<JSONObject> data) {
                // An empty reply ends the flow quietly, and the listener is never called.
                if (data == null || data.isEmpty()) return;
                JSONObject info = data.get(0);
                if ("appalipay".equals(paycode)) {
                    // context must be an Activity here, because PayTask is built from it.
                    aliPay((Activity) context, info.getString("orderinfo"), listener);
                } else {
                    WChatPayUtil.pay(listener, info);
                }
            }
        }, true));
    }

    /**
     * 支付宝支付在子线程进行,结果回到主线程:9000成功,6001取消,其他失败
     */
    private static void aliPay(Activity activity, String orderInfo, PayResultListener listener) {
        // Created on the calling thread but bound to the main looper, so the listener runs on the
        // UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // PayTask.pay blocks until the payment finishes, which is why it runs on its own
            // thread.
            String result = new PayTask(activity).pay(orderInfo);
            // Pulls the digits in braces after "resultStatus=": "resultStatus={6001};memo={}"
            // gives "6001". If the pattern does not match, the whole string stays and ends in
            // onPayFail. A null result becomes "", which also fails.
            String status = result == null ? "" : result.replaceAll(".*resultStatus=\\{(\\d+)\\}.*", "$1");
            handler.post(() -> {
                if ("9000".equals(status)) listener.onPaySuccess(0);
                else if ("6001".equals(status)) listener.onPayCancel();
                else listener.onPayFail(0);
            });
        }).start();
    }
}
