/*
 * Contract for paged report search results; the presenter fetches a page with requestData and the
 * view redraws from getData when updateSearchResultList is called.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetReportListResult;

import java.util.List;

/**
 * 爆料搜索结果
 */
public interface SearchResultContract {

    interface View extends BaseView<Presenter> {
        void updateSearchResultList();
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetReportListResult> getData();
    }
}
