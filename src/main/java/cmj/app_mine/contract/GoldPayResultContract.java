/*
 * Loads one gold order by id. The presenter holds the detail, and the view reads it through
 * getActiveData when updateActiveList is called.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;

/**
 * 支付结果:订单详情
 */
public interface GoldPayResultContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateActiveList();
    }

    interface Presenter extends BasePresenter {
        void requestData(String orderId);

        GetGoldOrderDetailResult getActiveData();
    }
}
