/*
 * Contract for the details screen. The presenter holds both the item's details and the current
 * page of related items. It signals the view, which then reads both back through the getters.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelListResult;

import java.util.List;

/**
 * 便民信息详情和相关信息列表
 */
public interface InforelDetailsActivityContract {

    interface View extends BaseView<Presenter> {
        void updatInforelDetailsView();

        /**
         * @param requestType 1第一页,2加载更多
         */
        void updateInforelListView(int requestType);
    }

    interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetInforelDetailsResult> getInforelDetailsData();

        List<GetInforelListResult> getInforelListData();
    }
}
