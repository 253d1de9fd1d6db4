/*
 * Pairs the list of questions an institution answered with its presenter. The presenter exposes
 * the rows as GetGovernInsQuestionResult, and the view is told when they have loaded or came back
 * empty.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import java.util.List;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 机构回复的问政
 */
public interface InsQuestionListContract {

    interface View extends BaseView<Presenter> {

        void updateActiveList();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {

        List<GetGovernInsQuestionResult> getActiveListData();
    }
}
