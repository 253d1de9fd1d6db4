/*
 * Pairs a video detail view with a presenter that loads the details and pages of comments, likes
 * and posts comments, and toggles collection; comment and collection results reach the view
 * through CommentCollectView.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;

import java.util.List;

/**
 * 视频详情:详情、评论、收藏
 */
public interface VideoDetailsContract {

    /**
     * Extending CommentCollectView lets a presenter built on DetailsCommentPresenter send
     * comment-posted and collect-state results to this view.
     */
    interface View extends BaseView<Presenter>, CommentCollectView {
        void updateView();

        void updateCommentAdapter();
    }

    interface Presenter extends BasePresenter {
        GetVideoDetailsResult getVideoDetails();

        List<GetCommentListResult> getCommentList();

        void requestCommentData(int pageIndex);

        void addCommentSupport(ReqComment req);

        void addComment(ReqAddComment req);

        void requestCollect();
    }
}
