/*
 * Contract for a paged activity list: the presenter requests a page with requestData, and the view
 * redraws from getActiveListData when updateActiveList is called.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetActiveResult;

import java.util.List;

/**
 * 活动列表:分页取活动
 */
public interface ActiveListContract {

    interface View extends BaseView<Presenter> {
        void updateActiveList();
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetActiveResult> getActiveListData();
    }
}
