/*
 * Pairs a person's record with its presenter. The presenter exposes the entries as
 * GetGovernPersonRecordResult rows, and the view is told when they have loaded or came back empty.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.data.result.GetGovernPersonRecordResult;
import java.util.List;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 人物履历
 */
public interface PersonRecordListContract {

    interface View extends BaseView<Presenter> {

        void updateActiveList();

        void getEmptyData();
    }

    interface Presenter extends BasePresenter {

        List<GetGovernPersonRecordResult> getActiveListData();
    }
}
