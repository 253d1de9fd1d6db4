package com.valtemex.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.valtemex.ui.contract.InforelAddActivityContract;

import java.util.ArrayList;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelFieldListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

/**
 * 发布便民信息:分类、二级分类、区域、分类字段,提交后state为新信息id
 */
public class InforelAddActivityPresenter implements InforelAddActivityContract.Presenter {
    private InforelAddActivityContract.View mView;

    public InforelAddActivityPresenter(InforelAddActivityContract.View view) {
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
    public void getClassListData() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelClassList("{}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelClassListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelClassListResult> data) {
                        mView.updateInforelClassListView(data);
                    }
                }));
    }

    @Override
    public void getClasScidData(int cid) {
        JSONObject req = new JSONObject();
        req.put("cid", cid);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelClassScidList(req.toJSONString(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelClassListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelClassListResult> data) {
                        mView.updateInforelClassScidView(data != null ? data : new ArrayList<GetInforelClassListResult>());
                    }
                }));
    }

    @Override
    public void getCityAreaListData() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelCityAreaList("{}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelCityAreaResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelCityAreaResult> data) {
                        mView.updateInforelAreaListView(data);
                    }
                }));
    }

    @Override
    public void getFieldListData(int cid) {
        JSONObject req = new JSONObject();
        req.put("cid", cid);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelFieldList(req.toJSONString(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelFieldListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelFieldListResult> data) {
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        super.onProcessResultBean(result);
                        mView.updateInforelFieldListView(result);
                    }
                }));
    }

    @Override
    public void requestData() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addInforel(mView.getInfroelAdd(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
                    @Override
                    public void onProcessResult(ArrayList<Object> data) {
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        super.onProcessResultBean(result);
                        mView.updateInforelAddView(result);
                    }
                }));
    }
}
