/*
 * Confirms a gold-mall order. The presenter loads the address list for updateAddressView, creates
 * the order from a ReqCreateGoldMallOrder, and keeps the created order for getOrederResult.
 * payOnlyGoldSuccess is the view's path for an order settled in gold alone. Other payment relies
 * on the listener and Context the view supplies.
 */
package cmj.app_mine.contract;

import android.content.Context;
import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import java.util.List;

/**
 * 确认金币订单:地址、下单、支付
 */
public interface GoldMakeSureOrderContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateAddressView();

        void payOnlyGoldSuccess();

        PayResultListener getListener();

        Context getContext();
    }

    interface Presenter extends BasePresenter {
        List<GetAddressDetailsResult> getAddressData();

        void requestCreateOrder(ReqCreateGoldMallOrder order);

        GetGoldOrderDetailResult getOrederResult();
    }
}
