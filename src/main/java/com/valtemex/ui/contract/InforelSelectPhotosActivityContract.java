/*
 * Contract for picking and uploading pictures. Each upload request and its result carry a count,
 * totle, alongside the picture.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;

/**
 * 选择并上传图片
 */
public interface InforelSelectPhotosActivityContract {

    interface View extends BaseView<Presenter> {
        void updateInforelPicView(BaseResult result, int totle);
    }

    interface Presenter extends BasePresenter {
        void requestData(ReqAppSystemPictureAdd req, int totle);
    }
}
