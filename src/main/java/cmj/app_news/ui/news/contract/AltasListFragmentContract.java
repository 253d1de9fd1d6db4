/*
 * Contract for the gallery list. The presenter fetches a page by index, the view is told through
 * updateAltasListView with a page index, and it reads the items through getAltasListData.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetAltasListResult;

import java.util.List;

/**
 * 图集列表
 */
public interface AltasListFragmentContract {

    interface View extends BaseView<Presenter> {
        void updateAltasListView(int pageIndex);
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetAltasListResult> getAltasListData();
    }
}
