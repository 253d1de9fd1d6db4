/*
 * Contract for the comment list. Hot comments and paged latest comments are loaded separately,
 * each followed by its own adapter update. Support, add, delete and report each act on a single
 * comment.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;

import java.util.List;

/**
 * 评论列表:热门评论在前,最新评论分页
 */
public interface CommentListActivityContract {

    interface View extends BaseView<Presenter> {
        void updateHotCommentAdapter();

        void updateCommentAdapter();

        /**
         * Receives the new comment's id as well as the message, unlike
         * CommentCollectView.addCommentSuccess.
         */
        void addCommentSuccess(String msg, String commentId);

        void removeCommentItem(int position);
    }

    interface Presenter extends BasePresenter {
        void requestHotCommentData();

        void requestCommentData(int pageIndex);

        List<GetCommentListResult> getHotCommentList();

        List<GetCommentListResult> getCommentList();

        void addSupport(ReqComment req);

        void addComment(ReqAddComment req);

        /**
         * position is the row that removeCommentItem is later meant to drop.
         */
        void delComment(ReqComment req, int position);

        void reportComment(ReqCommentReport req);
    }
}
