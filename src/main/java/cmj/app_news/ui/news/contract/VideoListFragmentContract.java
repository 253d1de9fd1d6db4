/*
 * Pairs a video list view with a paged presenter: after each page arrives, the presenter calls
 * updateVideoListView, and the view then reads the data through getVideoListData.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetVideoListResult;

import java.util.List;

/**
 * 视频列表
 */
public interface VideoListFragmentContract {

    interface View extends BaseView<Presenter> {
        /**
         * @param viewType 1 刷新,其他为加载更多
         */
        void updateVideoListView(int viewType);
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetVideoListResult> getVideoListData();
    }
}
