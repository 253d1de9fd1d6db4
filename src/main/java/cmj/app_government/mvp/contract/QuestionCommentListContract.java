/*
 * Pairs the question comment list with its presenter. requestCommentData loads a page by index,
 * getCommentList returns the rows, and addComment sends a ReqGovernQuestionAddComment. The view is
 * told when the list has changed and when a comment was added.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;
import java.util.List;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 问政评论列表
 */
public interface QuestionCommentListContract {

    interface View extends BaseView<Presenter> {

        void updateCommentAdapter();

        void addCommentSuccess();
    }

    interface Presenter extends BasePresenter {

        void requestCommentData(int pageIndex);

        List<GetGovernQuestionCommentListResult> getCommentList();

        void addComment(ReqGovernQuestionAddComment req);
    }
}
