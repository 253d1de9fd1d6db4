/*
 * Pairs a search-result view with a presenter that fetches result pages by index; after
 * updateSearchResultList is called, the view reads the data through getData.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetNewsListResult;

import java.util.List;

/**
 * 新闻搜索结果
 */
public interface SearchResultContract {

    interface View extends BaseView<Presenter> {
        void updateSearchResultList();
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetNewsListResult> getData();
    }
}
