/*
 * Pairs the institution detail screen with its presenter. The detail comes back as a list of
 * GetGovernInsDetailResult, and postOrderData takes an agid. The view has callbacks for loaded
 * data, an empty result and a redraw.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.data.result.GetGovernInsDetailResult;
import java.util.List;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 机构详情与关注
 */
public interface InstitutionDetailsContract {

    interface View extends BaseView<Presenter> {

        void updateActiveList();

        void getEmptyData();

        void refreshRecycler();
    }

    interface Presenter extends BasePresenter {

        List<GetGovernInsDetailResult> getActiveListData();

        void postOrderData(int agid);
    }
}
