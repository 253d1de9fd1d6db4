/*
 * Contract for the main list screen. The presenter keeps the class list and the latest page of
 * items, then signals the view, which pulls both through the getters.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;

import java.util.List;

/**
 * 便民信息首页:分类和分页的信息列表
 */
public interface InforelListActivityContract {

    interface View extends BaseView<Presenter> {
        /**
         * @param pullType 1刷新(第一页),2加载更多
         */
        void updateInforelListView(int pullType);

        void updateInforelClasslist();
    }

    interface Presenter extends BasePresenter {
        /**
         * Page indexes start at 1.
         */
        void requestData(int pageIndex);

        List<GetInforelListResult> getInforelListData();

        List<GetInforelClassListResult> getInforelClassListData();
    }
}
