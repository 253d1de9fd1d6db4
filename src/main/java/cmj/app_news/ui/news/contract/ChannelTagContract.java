/*
 * Contract for channel editing. The view is told through updateChannelTagView, then reads all
 * columns through getNewsColumnList.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetNextcolumnListResult;

import java.util.List;

/**
 * 频道编辑:全部栏目
 */
public interface ChannelTagContract {

    interface View extends BaseView<Presenter> {
        void updateChannelTagView();
    }

    interface Presenter extends BasePresenter {
        List<GetNextcolumnListResult> getNewsColumnList();
    }
}
