/*
 * Contract for a report's comment list: the presenter loads pages, posts new comments and reports
 * a comment, and the view redraws the list from getCommentList.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;

import java.util.List;

/**
 * 爆料评论列表
 */
public interface CommentListActivityContract {

    interface View extends BaseView<Presenter> {
        void updateCommentAdapter();

        /**
         * Receives the server message returned for a successfully posted comment.
         */
        void addCommentSuccess(String message);
    }

    interface Presenter extends BasePresenter {
        void requestCommentData(int pageIndex);

        List<GetCommentListResult> getCommentList();

        void addComment(ReqAddComment req);

        void reportComment(ReqCommentReport req);
    }
}
