/*
 * Shared base for the add and edit presenters. It holds the form view and issues the lookup
 * requests both forms need. Each reply goes straight to a matching view method without being
 * stored. Subclasses supply the submit request and use submitCallBack, so both flows report back
 * through updateInforelAddView. The base never calls setPresenter; each subclass does that after
 * super, once it is a complete presenter.
 */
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
 * 发布和修改便民信息共用:分类、二级分类、区域、分类字段,以及提交结果
 */
abstract class InforelFormPresenter<V extends InforelAddActivityContract.FormView> {
    /**
     * Cleared by onDetach; subclasses read it directly.
     */
    protected V mView;

    InforelFormPresenter(V view) {
        mView = view;
    }

    public void onDetach() {
        mView = null;
    }

    public void getClassListData() {
        // No parameters are sent; the body is an empty JSON object.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelClassList("{}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelClassListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelClassListResult> data) {
                        mView.updateInforelClassListView(data);
                    }
                }));
    }

    public void getClasScidData(int cid) {
        JSONObject req = new JSONObject();
        req.put("cid", cid);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelClassScidList(req.toJSONString(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelClassListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelClassListResult> data) {
                        // A null reply becomes an empty list, so the view always gets a list it
                        // can set into an adapter. For example, a class with no children clears
                        // the second-level list.
                        mView.updateInforelClassScidView(data != null ? data : new ArrayList<GetInforelClassListResult>());
                    }
                }));
    }

    public void getCityAreaListData() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelCityAreaList("{}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelCityAreaResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelCityAreaResult> data) {
                        // Unlike the second-level list, a null reply here is passed on as null.
                        mView.updateInforelAreaListView(data);
                    }
                }));
    }

    public void getFieldListData(int cid) {
        JSONObject req = new JSONObject();
        req.put("cid", cid);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelFieldList(req.toJSONString(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelFieldListResult>() {
                    // Data is ignored here; the view gets the whole result below.
                    @Override
                    public void onProcessResult(ArrayList<GetInforelFieldListResult> data) {
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        super.onProcessResultBean(result);
                        // After base handling, the field list goes to the view as the raw result,
                        // and the view reads the fields from it.
                        mView.updateInforelFieldListView(result);
                    }
                }));
    }

    /** 提交(发布或修改)的结果交给视图 */
    protected SimpleArrayCallBack<Object, V> submitCallBack() {
        // A new callback is built on every call, bound to mView as it is at that moment.
        return new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                super.onProcessResultBean(result);
                mView.updateInforelAddView(result);
            }
        });
    }
}
