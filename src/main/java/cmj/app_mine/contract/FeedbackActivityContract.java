/*
 * The presenter submits a ReqFeedback, and the view refreshes through updateView. Unlike most
 * contracts here, this view has no ContractImpl.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqFeedback;

/**
 * 意见反馈
 */
public interface FeedbackActivityContract {

    interface View extends BaseView<Presenter> {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        void sendFeedbackData(ReqFeedback req);
    }
}
