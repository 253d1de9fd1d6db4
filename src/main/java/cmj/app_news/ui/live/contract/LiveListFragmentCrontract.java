/*
 * Contract for the live list. After each page arrives, the presenter calls updateLiveListView with
 * the page number it requested, and the view reads that page through getLiveListData.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetLiveListResult;

import java.util.List;

/**
 * 直播列表
 */
public interface LiveListFragmentCrontract {

    interface View extends BaseView<Presenter> {
        void updateLiveListView(int page);
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetLiveListResult> getLiveListData();
    }
}
