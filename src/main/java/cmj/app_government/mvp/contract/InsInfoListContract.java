/*
 * Pairs the list of news published by an institution with its presenter. requestData loads one
 * page by index, and getActiveListData returns the rows. The view has loaded and empty callbacks.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import java.util.List;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 机构发布的资讯
 */
public interface InsInfoListContract {

    interface View extends BaseView<Presenter> {

        void updateActiveList();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {

        void requestData(int pageIndex);

        List<GetGovernInsInfoListResult> getActiveListData();
    }
}
