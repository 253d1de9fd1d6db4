package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelDetailsResult;

import java.util.List;

/**
 * 修改已发布的便民信息
 */
public interface InforelEditActivityContract {

    interface View extends BaseView<Presenter> {
        ReqInforelEdit getInfroelEdit();

        void updateInforelAddView(BaseArrayResult result);

        void updatInforelDetailsView();

        void updateInforelClassListView(List<GetInforelClassListResult> result);

        void updateInforelClassScidView(List<GetInforelClassListResult> result);

        void updateInforelAreaListView(List<GetInforelCityAreaResult> result);

        void updateInforelFieldListView(BaseArrayResult result);
    }

    interface Presenter extends BasePresenter {
        void getClassListData();

        void getClasScidData(int cid);

        void getCityAreaListData();

        void getFieldListData(int cid);

        void editData();

        List<GetInforelDetailsResult> getInforelDetailsData();
    }
}
