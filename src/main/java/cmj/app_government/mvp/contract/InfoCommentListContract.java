/*
 * Pairs the news comment list with its presenter. requestCommentData loads a page by index,
 * getCommentList returns the rows, and addComment sends a ReqGovernAddComent. The view has
 * callbacks for a changed list, a comment added and an empty result.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import java.util.List;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 政务资讯评论列表
 */
public interface InfoCommentListContract {

    interface View extends BaseView<Presenter> {

        void updateCommentAdapter();

        void addCommentSuccess();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {

        void requestCommentData(int pageIndex);

        List<GetGovernCommentListResult> getCommentList();

        void addComment(ReqGovernAddComent req);
    }
}
