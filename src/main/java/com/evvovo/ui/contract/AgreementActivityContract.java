/*
 * updateView takes no data, so the view has to read the loaded entries from the presenter's
 * getData.
 */
package com.evvovo.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetAgreementResult;

import java.util.List;

/**
 * Agreement screen: the presenter loads the entries of one agreement type, the view shows them.
 */
public interface AgreementActivityContract {

    interface View extends BaseView<Presenter> {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        List<GetAgreementResult> getData();
    }
}
