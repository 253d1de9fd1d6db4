/*
 * Contract for news details. The article, hot comments and ads each have their own update method
 * on the view and their own getter on the presenter. Comment and collect results come through
 * CommentCollectView.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;

import java.util.List;

/**
 * 新闻详情:正文、热门评论、广告、评论/点赞/收藏
 */
public interface NewsDetailsActivityContract {

    interface View extends BaseView<Presenter>, CommentCollectView {
        void updateNewsDetailsView();

        void updateHotCommentAdapter();

        void updateSupportView();

        void updateAdView();

        void showAddGoldDialog(String msg);
    }

    interface Presenter extends BasePresenter {
        GetNewsDetailsResult getNewsDetailsData();

        List<GetCommentListResult> getCommentList();

        List<GetAdListResult> getAdList();

        void requestCommentData(int pageIndex);

        void addComment(ReqAddComment req);

        /**
         * Acts on the single comment named in req, while supportNews takes no arguments.
         */
        void addCommentSupport(ReqComment req);

        void requestCollect();

        void supportNews();
    }
}
