/*
 * Contract for a column's news list. The presenter requests pages by index. The view reads the
 * news, banner, notice and ad lists through separate getters after the matching update call.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;

import java.util.List;

/**
 * 栏目新闻列表:新闻分页、轮播图、公告和广告
 */
public interface NewsListFragmentContract {

    interface View extends BaseView<Presenter> {
        /**
         * @param loadModel 1 刷新,其他为加载更多
         */
        void updateNewsListView(int loadModel);

        void updateBannerListView();

        void updateAdListView();

        void updatePublicNoticeView();
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetNewsListResult> getNewsListData();

        List<GetNewsListResult> getBannerListData();

        List<GetNewsListResult> getNoticeData();

        List<GetNewsAdListResult> getAdListData();
    }
}
