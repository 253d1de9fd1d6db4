/*
 * The presenter sends a refund request for one order with an int remark. The view shows the
 * resulting message through showResult.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;

/**
 * 金币订单退款申请
 */
public interface MineGoldOrderRefundContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void showResult(String msg);
    }

    interface Presenter extends BasePresenter {
        void refundOrder(String userid, String orderId, int remark);
    }
}
