/*
 * Contract for search. Results come back to the view together with the page index that was
 * requested.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetInforelListResult;

import java.util.List;

/**
 * 搜索便民信息
 */
public interface InforelSearchActivityContract {

    interface View extends BaseView<Presenter> {
        void updateInforelSearch(int pageIndex, List<GetInforelListResult> mData);
    }

    interface Presenter extends BasePresenter {
        void searchData(int pageIndex, String keyword);
    }
}
