package cmj.baselibrary.alipay;

/**
 * 支付结果回调,payType 0支付宝,1微信
 */
public interface PayResultListener {
    void onPaySuccess(int payType);

    void onPayFail(int payType);

    void onPayCancel();
}
