/*
 * Edit flow for a posted item. bindPresenter fetches the item's details by id, then signals the
 * view, which can read them through getInforelDetailsData. editData sends the view's edited
 * request through the shared submit callback. Class, area and field loading come from
 * InforelFormPresenter, just as when posting.
 */
package com.valtemex.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.valtemex.ui.contract.InforelEditActivityContract;

import java.util.ArrayList;
import java.util.List;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

/**
 * 修改便民信息:先取原信息填表,分类、二级分类、区域、分类字段同发布
 */
public class InforelEditActivityPresenter extends InforelFormPresenter<InforelEditActivityContract.View> implements InforelEditActivityContract.Presenter {

    /**
     * Id of the item being edited, sent as infoid.
     */
    private final int ids;
    private List<GetInforelDetailsResult> mDetailsData;

    public InforelEditActivityPresenter(InforelEditActivityContract.View view, int ids) {
        super(view);
        this.ids = ids;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        JSONObject req = new JSONObject();
        req.put("infoid", ids);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelDetails(req.toJSONString(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelDetailsResult> data) {
                        // A null or empty reply sends no update and leaves mDetailsData unchanged.
                        if (data != null && data.size() > 0) {
                            mDetailsData = data;
                            mView.updatInforelDetailsView();
                        }
                    }
                }));
    }

    @Override
    public List<GetInforelDetailsResult> getInforelDetailsData() {
        return mDetailsData;
    }

    @Override
    public void editData() {
        ReqInforelEdit req = mView.getInfroelEdit();
        // Overwrites any userid the view set with the current app user's id, converted to an
        // Integer.
        req.userid = Integer.valueOf(BaseApplication.getInstance().getUserId_2());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).editInforel(req, submitCallBack());
    }
}
