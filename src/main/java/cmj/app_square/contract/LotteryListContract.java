/*
 * Paged lottery list. The presenter stores the latest page and tells the view which page index it
 * belongs to, and the view reads it back with getActiveListData.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetLotteryListResult;

import java.util.List;

/**
 * 抽奖列表:分页取抽奖及用户已用次数
 */
public interface LotteryListContract {

    interface View extends BaseView<Presenter> {
        /**
         * pageIndex is the page that was requested. It is passed back even when the load failed
         * and the stored list is null.
         */
        void updateActiveList(int pageIndex);
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetLotteryListResult> getActiveListData();
    }
}
