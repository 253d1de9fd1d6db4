/*
 * Splits what only publishing needs from the form parts it shares with editing. View adds
 * getInfroelAdd, which returns the request to submit, and Presenter adds requestData. FormView and
 * FormPresenter carry the class, sub-class, area and field lists. The methods that take cid load
 * data for one chosen class.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqInforelAdd;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;

import java.util.List;

/**
 * 发布便民信息
 */
public interface InforelAddActivityContract {

    interface View extends BaseView<Presenter>, FormView {
        ReqInforelAdd getInfroelAdd();
    }

    /**
     * 发布和修改共用的表单视图
     */
    interface FormView {
        /**
         * 提交结果,发布成功时state为新信息的id
         */
        void updateInforelAddView(BaseArrayResult result);

        void updateInforelClassListView(List<GetInforelClassListResult> resultClassList);

        void updateInforelClassScidView(List<GetInforelClassListResult> resultClassScidList);

        void updateInforelAreaListView(List<GetInforelCityAreaResult> resultList);

        void updateInforelFieldListView(BaseArrayResult result);
    }

    interface Presenter extends FormPresenter {
        void requestData();
    }

    /**
     * 发布和修改共用的取表单数据
     */
    interface FormPresenter extends BasePresenter {
        void getClassListData();

        void getClasScidData(int cid);

        void getCityAreaListData();

        void getFieldListData(int cid);
    }
}
