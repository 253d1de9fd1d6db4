/*
 * Pays for an already created gold order. The order id is fixed at construction, and the payment
 * method chosen later is handed to GoldOrderPay together with the view's listener.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.ChoicePayContract;

/**
 * 待支付金币订单:按选择的方式取支付参数并发起支付
 */
public class ChoicePayPresenter implements ChoicePayContract.Presenter {
    private ChoicePayContract.View mView;

    private final String orderId;

    public ChoicePayPresenter(ChoicePayContract.View mView, String orderId) {
        this.orderId = orderId;
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void requestPayUrl(String paycode) {
        // A paycode of "appalipay" goes to Alipay; any other value takes the WeChat path in
        // GoldOrderPay.
        GoldOrderPay.pay(mView.getContext(), orderId, paycode, mView, mView.getListener());
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
