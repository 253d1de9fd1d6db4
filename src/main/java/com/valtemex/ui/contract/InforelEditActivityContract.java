/*
 * Contract for editing a posted item. It reuses the add form's view and presenter contracts and
 * adds two things: loading the existing details, and sending the edit request the view builds.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.result.GetInforelDetailsResult;

import java.util.List;

/**
 * 修改已发布的便民信息
 */
public interface InforelEditActivityContract {

    interface View extends BaseView<Presenter>, InforelAddActivityContract.FormView {
        ReqInforelEdit getInfroelEdit();

        void updatInforelDetailsView();
    }

    interface Presenter extends InforelAddActivityContract.FormPresenter {
        void editData();

        List<GetInforelDetailsResult> getInforelDetailsData();
    }
}
