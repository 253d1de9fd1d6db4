/*
 * Loads one gold order by id and lets the user remove it. The presenter keeps the detail for
 * getActiveData, and the view reacts through updateActiveList and deleteItem.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;

/**
 * 金币订单详情,取消待支付订单
 */
public interface MineGoldOrderDetailContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateActiveList();

        void deleteItem();
    }

    interface Presenter extends BasePresenter {
        void requestData(String orderId);

        GetGoldOrderDetailResult getActiveData();

        /**
         * Needs both the user id and the order id.
         */
        void deleteOrder(String userid, String orderId);
    }
}
