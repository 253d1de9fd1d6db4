/*
 * Pairs the news detail screen with its presenter. getNewsDetailsData returns the held detail, and
 * addComment sends a ReqGovernAddComent. The view has callbacks for a loaded detail, an empty
 * result and a comment added.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernInfoDetailResult;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 政务资讯详情与评论
 */
public interface GovernInfoDetailContract {

    interface View extends BaseView<Presenter> {

        void updateNewsDetailsView();

        void getEmptyData();

        void addCommentSuccess();
    }

    interface Presenter extends BasePresenter {

        GetGovernInfoDetailResult getNewsDetailsData();

        void addComment(ReqGovernAddComent req);
    }
}
