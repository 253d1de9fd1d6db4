/*
 * Pairs the question detail screen with its presenter. getDetailData returns the held
 * GetGovernQuestionResult, and addQuestionComment sends a ReqGovernQuestionAddComment. The view
 * has callbacks for a loaded detail, a comment added and an empty result.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionResult;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 问政详情与评论
 */
public interface GovernQuestionDetailContract {

    interface View extends BaseView<Presenter> {

        void updateQuestionDetailsView();

        void addCommentSuccess();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {

        GetGovernQuestionResult getDetailData();

        void addQuestionComment(ReqGovernQuestionAddComment req);
    }
}
