/*
 * Pairs the person list with its presenter. requestData loads one page by index, and
 * getActiveListData returns GovernPersonListResult rows. The view is told when the list has
 * changed or came back empty.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.data.result.GovernPersonListResult;
import java.util.List;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 政务人物列表
 */
public interface PersonListContract {

    interface View extends BaseView<Presenter> {

        void updateActiveList();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {

        void requestData(int pageIndex);

        List<GovernPersonListResult> getActiveListData();
    }
}
