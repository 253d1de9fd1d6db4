/*
 * Contract for the discussion tab. The presenter loads comments page by page and deletes one when
 * asked, and after each response it tells the view to refresh or to remove a row.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDiscussResult;

import java.util.List;

/**
 * 直播详情:网友互动
 */
public interface LiveDiscussFragmentContract {

    interface View extends BaseView<Presenter> {
        void updateView();

        void removeCommentItem(int position);
    }

    interface Presenter extends BasePresenter {
        void requestDiscuss(int pageIndex);

        List<GetLiveDiscussResult> getDiscussData();

        /**
         * position is passed back unchanged to removeCommentItem once the server confirms, so it
         * must still point to the same row at that time.
         */
        void delComment(ReqDelLiveDiscuss req, int position);
    }
}
