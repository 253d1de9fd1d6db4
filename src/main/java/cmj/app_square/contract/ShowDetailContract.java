/*
 * Contract for the show detail screen. The presenter holds the show and its comment pages and runs
 * the like, comment and report requests. Each finished request calls the matching update method on
 * the view, which then reads the data back through the getters.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetShowListResult;

import java.util.List;

/**
 * 我秀详情:内容、点赞和评论
 */
public interface ShowDetailContract {

    interface View extends BaseView<Presenter> {
        void updateShowDetailsView();

        void updateCommentList();

        void updateShowSupportView();

        void updateShowShareView();

        void addCommentSuccess(String msg);

        void showToastTips(String msg, boolean isSuccess);
    }

    interface Presenter extends BasePresenter {
        /**
         * Fetches one page of comments. The result is read back through getCommentListData after
         * updateCommentList.
         */
        void getCommentListDataFromNet(int pageIndex);

        void goSupport();

        GetShowListResult getShowDetailsData();

        List<GetCommentListResult> getCommentListData();

        void addComment(ReqAddComment bean);

        void reportComment(ReqCommentReport bean);

        void addSupport(ReqComment bean);
    }
}
