/*
 * Pairs the screen for one category's institutions with its presenter. requestData takes a page
 * index and a category id, and postOrderData takes an agid. The presenter exposes the rows as
 * GetGovernInsResult, and the view has callbacks for a loaded list, an empty result and a redraw.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.data.result.GetGovernInsResult;
import java.util.List;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * 某分类下的机构与关注
 */
public interface AllInsListConstract {

    interface View extends BaseView<Presenter> {

        void updateActiveList();

        void getEmptyData();

        void refreshRecycler();
    }

    interface Presenter extends BasePresenter {

        void requestData(int pageIndex, int cid);

        List<GetGovernInsResult> getActiveListData();

        void postOrderData(int agid);
    }
}
