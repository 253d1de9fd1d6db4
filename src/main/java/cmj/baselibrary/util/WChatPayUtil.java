package cmj.baselibrary.util;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cmj.baselibrary.alipay.PayResultListener;

/**
 * 微信支付:发起支付请求,结果回调给当前页面的PayResultListener
 */
public class WChatPayUtil {
    private static IWXAPI api;
    private static PayResultListener listener;

    /**
     * 发起微信支付;微信未安装或请求未发出时回调支付失败
     */
    public static void pay(Context context, PayReq req, PayResultListener resultListener) {
        listener = resultListener;
        api = WXAPIFactory.createWXAPI(context, req.appId);
        if (!api.registerApp(req.appId) || !api.sendReq(req)) {
            listener = null;
            if (resultListener != null) resultListener.onPayFail(1);
        }
    }

    /**
     * 微信回调支付结果:0成功,-2取消,其他失败
     */
    public static void onResult(int errCode) {
        if (listener == null) return;
        if (errCode == 0) listener.onPaySuccess(1);
        else if (errCode == -2) listener.onPayCancel();
        else listener.onPayFail(1);
        listener = null;
    }

    public static void onDestory(Context context) {
        if (listener instanceof Context && listener == context) {
            listener = null;
        }
        api = null;
    }
}
