/*
 * Uploads report pictures with one request per file, then submits the report. Each upload result
 * goes back to the view with the position the caller passed in, so replies arriving out of order
 * still match their picture. The report request is read from the view only when addReportData
 * runs, so it contains whatever the view holds at that moment.
 */
package com.valtemex.ui.presenter;

import com.valtemex.ui.contract.InforelAddReportActivityContract;

import java.io.File;
import java.util.ArrayList;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

/**
 * 举报便民信息:先逐张上传图片,再提交举报
 */
public class InforelAddReportActivityPresenter implements InforelAddReportActivityContract.Presenter {
    private InforelAddReportActivityContract.View mView;

    public InforelAddReportActivityPresenter(InforelAddReportActivityContract.View view) {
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
    public void requestPicData(ReqAppSystemPictureAdd req, final int pos) {
        // picturename is treated as a local file path, and that file is what gets uploaded, not
        // the request object.
        File file = new File(req.picturename);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(file,
                new SimpleCallBack<>(mView, new ProcessCallBack<Object>() {
                    // Data is ignored here; the view gets the whole result below.
                    @Override
                    public void onProcessResult(Object data) {
                    }

                    @Override
                    public void onProcessResultBean(BaseResult result) {
                        // Base handling runs first, then the view gets the result with pos. For
                        // example, the reply for the second picture arrives with pos 2.
                        super.onProcessResultBean(result);
                        mView.updateInforelPicView(result, pos);
                    }
                }));
    }

    @Override
    public void addReportData() {
        // Unlike the uploads, this call carries no position: the view gets a single result for the
        // whole report.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addInforelReport(mView.inforelAddReportData(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
                    @Override
                    public void onProcessResult(ArrayList<Object> data) {
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        super.onProcessResultBean(result);
                        mView.updateInforelReportView(result);
                    }
                }));
    }
}
