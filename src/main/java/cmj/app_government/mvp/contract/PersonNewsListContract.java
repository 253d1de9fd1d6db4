/*
 * Pairs a person's related news with its presenter. requestData loads one page by index, and
 * getActiveListData returns GetNewsListResult rows. The view has loaded and empty callbacks.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.data.result.GetNewsListResult;
import java.util.List;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 人物相关新闻
 */
public interface PersonNewsListContract {

    interface View extends BaseView<Presenter> {

        void updateActiveList();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {

        void requestData(int pageIndex);

        List<GetNewsListResult> getActiveListData();
    }
}
