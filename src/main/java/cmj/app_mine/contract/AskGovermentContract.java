/*
 * Paged list contract. The view asks for a page by index, and the presenter fetches it and calls
 * updateView. The view then reads the stored list back through getAskGovermentData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import java.util.List;

/**
 * 我的问政:每页10条
 */
public interface AskGovermentContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        /**
         * In the shown presenter the first page is index 1.
         */
        void requestAskGovermentData(int index);

        List<GetGovernInsQuestionResult> getAskGovermentData();
    }
}
