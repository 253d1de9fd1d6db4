/*
 * Pairs the question list with its presenter. requestData loads one page by index, and
 * getActiveListData returns the rows. The view is told when the list has changed or came back
 * empty.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import java.util.List;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 问政列表
 */
public interface GovernQuestionContract {

    interface View extends BaseView<Presenter> {

        void updateActiveList();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {

        void requestData(int pageIndex);

        List<GetGovernInsQuestionResult> getActiveListData();
    }
}
