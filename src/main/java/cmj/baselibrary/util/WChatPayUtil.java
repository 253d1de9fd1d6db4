/*
 * Starts a WeChat payment from the server's order parameters and reports the result later. pay
 * stores the listener and the API object in static fields; the WeChat result page then calls
 * onPayResult, which reads that stored listener, and onDestory drops it when the owning screen
 * goes away. Only one payment is tracked at a time, because each pay call replaces the stored
 * listener.
 */
package cmj.baselibrary.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cmj.baselibrary.alipay.PayResultListener;

/**
 * 微信支付:用服务端下单返回的参数调起微信,结果交给PayResultListener(payType 2)
 */
public class WChatPayUtil {
    public static final int PAY_TYPE_WECHAT = 2;
    private static IWXAPI api;
    private static PayResultListener payListener;

    /**
     * order为服务端返回的 appid, partnerid, prepayid, package, noncestr, timestamp, sign
     */
    public static void pay(PayResultListener listener, JSONObject order) {
        // Stored statically because the outcome arrives later through onPayResult, not as a return
        // value of this method.
        payListener = listener.getListener();
        String appId = order.getString("appid");
        api = WXAPIFactory.createWXAPI(listener.getContext(), appId);
        // The app is registered with the same appid that the request below carries.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = order.getString("partnerid");
        req.prepayId = order.getString("prepayid");
        req.packageValue = order.getString("package");
        req.nonceStr = order.getString("noncestr");
        req.timeStamp = order.getString("timestamp");
        req.sign = order.getString("sign");
        // 未安装微信或调起失败时直接按支付失败处理
        if (!api.sendReq(req)) {
            payListener.onPayFail(PAY_TYPE_WECHAT);
        }
    }

    /**
     * 微信回调页收到的支付结果:0成功,-2取消,其他失败
     */
    public static void onPayResult(int errCode) {
        // A result that arrives after onDestory has cleared the listener, or without any earlier
        // pay call, is ignored.
        if (payListener == null) {
            return;
        }
        if (errCode == 0) {
            payListener.onPaySuccess(PAY_TYPE_WECHAT);
        } else if (errCode == -2) {
            payListener.onPayCancel();
        } else {
            payListener.onPayFail(PAY_TYPE_WECHAT);
        }
    }

    public static void onDestory(Context context) {
        // The context check keeps one screen from clearing a payment that a different screen
        // started.
        if (payListener != null && payListener.getContext() == context) {
            payListener = null;
            api = null;
        }
    }
}
