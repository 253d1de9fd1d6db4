/*
 * Contract for a user's own item list. The view is notified after a page loads, after a delete and
 * after a payment. The last two carry the row position so the view can update that row.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;

import java.util.List;

/**
 * 用户的便民信息列表(按状态、是否已删除)
 */
public interface InforelMyListActivityContract {

    interface View extends BaseView<Presenter> {
        void updateInforelMyListView();

        void updateInforelDelDataView(BaseArrayResult result, int position);

        void updateInforelPayDataView(int position);
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex, int userid, int state, int isdel);

        List<GetInforelMyListResult> getMyListData();

        void delData(GetInforelMyListResult item, int position);
    }
}
