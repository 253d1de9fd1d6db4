/*
 * Paged list of the user's prizes. The presenter stores only the latest page and signals its
 * index, and the view then pulls it with getMineLotteryList.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetMineLotteryListResult;

import java.util.List;

/**
 * 我的奖品:分页
 */
public interface MineLotteryListContract {

    interface View extends BaseView<Presenter> {
        /**
         * Called with the requested page index after success or failure alike, so the view can
         * tell a first page from a later one.
         */
        void updateMineLotteryList(int pageIndex);
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetMineLotteryListResult> getMineLotteryList();
    }
}
