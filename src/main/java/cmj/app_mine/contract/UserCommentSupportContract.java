/*
 * Two parallel paged lists, comments and likes, each with its own request, getter and single-item
 * delete. The view implements LoadImpl as well as ContractImpl, and one updateView serves both
 * lists.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import java.util.List;

/**
 * 收到的评论/点赞:分页加载,滑动删除
 */
public interface UserCommentSupportContract {

    interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        List<GetUserCommentSupportResult> getCommentData();

        List<GetUserCommentSupportResult> getSupportData();

        void requestCommentData(int index);

        void requestSupportData(int index);

        /**
         * Deletes one record at a time and takes the whole result object, not an id.
         */
        void delCommentHistory(GetUserCommentSupportResult result);

        void delSupportHistory(GetUserCommentSupportResult result);
    }
}
