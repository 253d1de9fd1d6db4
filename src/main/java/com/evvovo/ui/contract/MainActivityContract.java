/*
 * Neither show method takes arguments; the view pulls getVersionMessage and getAdData from the
 * presenter, so those must be loaded before the matching show call.
 */
package com.evvovo.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetVersionMessage;

import java.util.List;

/**
 * Main screen: the presenter loads the version message and the pop-up ads, the view shows them.
 */
public interface MainActivityContract {

    interface View extends BaseView<Presenter> {
        void showVersionDialog();

        void showAdDialog();
    }

    interface Presenter extends BasePresenter {
        List<GetAdListResult> getAdData();

        GetVersionMessage getVersionMessage();
    }
}
