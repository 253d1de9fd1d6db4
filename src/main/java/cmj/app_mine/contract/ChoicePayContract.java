/*
 * The presenter requests a payment address for the chosen pay code. The view supplies the
 * PayResultListener and Context that payment handling needs.
 */
package cmj.app_mine.contract;

import android.content.Context;
import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;

/**
 * 待支付金币订单选择支付方式
 */
public interface ChoicePayContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        PayResultListener getListener();

        Context getContext();
    }

    interface Presenter extends BasePresenter {
        void requestPayUrl(String paycode);
    }
}
