/*
 * Contract for a poster's statistics screen. The presenter pushes the result list straight to the
 * view and exposes no methods of its own.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetInforelMyStaticResult;

import java.util.List;

/**
 * 发布人的便民信息统计
 */
public interface InforelMyStaticActivityContract {

    interface View extends BaseView<Presenter> {
        void updateInforelMyStaticView(List<GetInforelMyStaticResult> result);
    }

    interface Presenter extends BasePresenter {
    }
}
