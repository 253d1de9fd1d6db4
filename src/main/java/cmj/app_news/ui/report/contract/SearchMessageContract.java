/*
 * Contract for the report search screen, which shows hot words from the server and a stored search
 * history the user can remove entries from.
 */
package cmj.app_news.ui.report.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;

import java.util.List;

/**
 * 爆料搜索:热词与搜索历史
 */
public interface SearchMessageContract {

    interface View extends BaseView<Presenter> {
        void updateSearchHistoryList();

        void updateSearchHotWordView();

        Context getContexts();
    }

    interface Presenter extends BasePresenter {
        List<String> getSearchHistoryData();

        /**
         * position indexes the list returned by getSearchHistoryData.
         */
        void removeHistory(int position);

        List<GetReportSearchHotWordResult> getSearchHotWordData();
    }
}
