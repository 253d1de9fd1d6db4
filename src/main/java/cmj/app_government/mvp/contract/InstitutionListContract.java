/*
 * Pairs the list of followed institutions with its presenter. requestData takes no page index,
 * getActiveListData returns the rows, and getLastTime returns a string. The view has loaded and
 * empty callbacks.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import java.util.List;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 我订阅的机构
 */
public interface InstitutionListContract {

    interface View extends BaseView<Presenter> {

        void updateActiveList();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {

        void requestData();

        List<GetGovernInsUserListResult> getActiveListData();

        String getLastTime();
    }
}
