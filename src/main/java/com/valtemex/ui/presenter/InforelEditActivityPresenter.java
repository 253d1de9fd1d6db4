package com.valtemex.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.valtemex.ui.contract.InforelEditActivityContract;

import java.util.ArrayList;
import java.util.List;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelFieldListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

/**
 * 修改便民信息:先取原信息填表,分类、二级分类、区域、分类字段同发布
 */
public class InforelEditActivityPresenter implements InforelEditActivityContract.Presenter {
    private InforelEditActivityContract.View mView;

    private final int ids;
    private List<GetInforelDetailsResult> mDetailsData;

    public InforelEditActivityPresenter(InforelEditActivityContract.View view, int ids) {
        mView = view;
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
    public void editData() {
        ReqInforelEdit req = mView.getInfroelEdit();
        req.userid = Integer.valueOf(BaseApplication.getInstance().getUserId_2());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).editInforel(req,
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
