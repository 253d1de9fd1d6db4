/*
 * Uploads one local picture, whose path is held in the request's picturename, through uploadImage.
 * The whole BaseResult goes back to the view together with the totle value the caller passed. The
 * typed payload from onProcessResult is ignored; only onProcessResultBean forwards the answer.
 */
package com.valtemex.ui.presenter;

import com.valtemex.ui.contract.InforelSelectPhotosActivityContract;

import java.io.File;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

/**
 * 上传一张本地图片(picturename为路径),返回的msg为图片地址
 */
public class InforelSelectPhotosActivityPresenter implements InforelSelectPhotosActivityContract.Presenter {
    private InforelSelectPhotosActivityContract.View mView;

    public InforelSelectPhotosActivityPresenter(InforelSelectPhotosActivityContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public void requestData(ReqAppSystemPictureAdd req, final int totle) {
        // 调用方会复用同一个请求对象,路径在此时取出
        File file = new File(req.picturename);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(file,
                new SimpleCallBack<>(mView, new ProcessCallBack<Object>() {
                    @Override
                    public void onProcessResult(Object data) {
                    }

                    @Override
                    public void onProcessResultBean(BaseResult result) {
                        // The base class handles the result first, and only then are the result
                        // and totle forwarded to the view.
                        super.onProcessResultBean(result);
                        mView.updateInforelPicView(result, totle);
                    }
                }));
    }
}
