/*
 * Contract for gallery details. The view also implements CommentCollectView, so it has the same
 * comment-success and collect-state callbacks as the other detail pages, next to updateView for
 * the gallery content.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetAltasDetailsResult;

/**
 * 图集详情:图片、评论、收藏
 */
public interface AltasDetailsActivityContract {

    interface View extends BaseView<Presenter>, CommentCollectView {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        GetAltasDetailsResult getAltasDetailsData();

        void addComment(ReqAddComment req);

        void requestCollect();
    }
}
