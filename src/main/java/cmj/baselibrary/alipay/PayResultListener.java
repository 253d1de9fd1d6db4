/*
 * Callbacks a payment flow uses to report success, failure or cancel, and to reach a context and a
 * listener.
 */
package cmj.baselibrary.alipay;

import android.content.Context;

/**
 * 支付结果回调(payType 1支付宝 2微信)
 */
public interface PayResultListener {
    void onPaySuccess(int payType);

    void onPayFail(int payType);

    void onPayCancel();

    Context getContext();

    PayResultListener getListener();
}
