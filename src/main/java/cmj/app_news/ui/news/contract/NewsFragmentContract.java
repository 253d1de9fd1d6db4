/*
 * Contract for the news home page. The column list and the bottom placement list each have their
 * own update call, and the view reads them through the two getters.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;

import java.util.List;

/**
 * 新闻首页:栏目列表和底部推荐位
 */
public interface NewsFragmentContract {

    interface View extends BaseView<Presenter> {
        void updateNewsColumn();

        void updateBottomPlace();
    }

    interface Presenter extends BasePresenter {
        List<GetNextcolumnListResult> getNewsColumnList();

        List<HomePageBottomPlaceResult> getHomePageBottomPlaceData();
    }
}
