/*
 * Pairs the institution category list with its presenter. The presenter exposes the categories as
 * GetGovernInsClassResult rows, and the view is told when they have loaded or came back empty.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.data.result.GetGovernInsClassResult;
import java.util.List;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 机构分类
 */
public interface InsClassConstract {

    interface View extends BaseView<Presenter> {

        void updateActiveList();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {

        List<GetGovernInsClassResult> getActiveListData();
    }
}
