/*
 * Contract for the report screen. Pictures are uploaded with one call per image, and each upload
 * result comes back to the view with that picture's position. The report itself is then submitted
 * using data the view supplies.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.data.request.ReqInforelAddReport;

/**
 * 举报便民信息
 */
public interface InforelAddReportActivityContract {

    interface View extends BaseView<Presenter> {
        ReqInforelAddReport inforelAddReportData();

        /**
         * 一张图片上传完成,pos为它的序号(从1开始)
         */
        void updateInforelPicView(BaseResult result, int pos);

        void updateInforelReportView(BaseArrayResult result);
    }

    interface Presenter extends BasePresenter {
        void requestPicData(ReqAppSystemPictureAdd req, int pos);

        /**
         * The presenter takes the request for this call from inforelAddReportData on the view.
         */
        void addReportData();
    }
}
