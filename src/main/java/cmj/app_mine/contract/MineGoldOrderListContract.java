/*
 * The presenter pages through gold orders and keeps the list, and the page index is passed back to
 * updateActiveList. Cancel needs both user and order ids, while delete needs only the order id.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import java.util.List;

/**
 * 金币订单列表:每页20条,取消、删除
 */
public interface MineGoldOrderListContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateActiveList(int pageIndex);

        void cancelItem();

        void delItem();
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetGoldOrderListResult> getActiveListData();

        void cancelOrder(String userid, String orderId);

        void delOrder(String orderId);
    }
}
