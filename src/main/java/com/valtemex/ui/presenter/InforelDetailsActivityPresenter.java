/*
 * Loads one item's details and a page of related items, both keyed by the id given at
 * construction. bindPresenter starts both requests at once, so either reply can arrive first. Each
 * reply is stored here and the view is signalled, then the view reads the data through the
 * getters.
 */
package com.valtemex.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.valtemex.ui.contract.InforelDetailsActivityContract;

import java.util.ArrayList;
import java.util.List;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

/**
 * 便民信息详情,以及与它同类的其他信息(每页15条)
 */
public class InforelDetailsActivityPresenter implements InforelDetailsActivityContract.Presenter {
    private InforelDetailsActivityContract.View mView;
    private final int inforelId;
    private List<GetInforelDetailsResult> mDetailsData;
    private List<GetInforelListResult> mListData;

    public InforelDetailsActivityPresenter(InforelDetailsActivityContract.View view, int inforelId) {
        mView = view;
        this.inforelId = inforelId;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        JSONObject req = new JSONObject();
        req.put("infoid", inforelId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelDetails(req.toJSONString(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelDetailsResult> data) {
                        // A null or empty reply leaves mDetailsData unchanged and sends no signal,
                        // so the view is never told to draw empty details.
                        if (data != null && data.size() > 0) {
                            mDetailsData = data;
                            mView.updatInforelDetailsView();
                        }
                    }
                }));
        // This is not chained to the details reply; the list loads in parallel, starting at page
        // 1.
        requestData(1);
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public void requestData(final int pageIndex) {
        JSONObject req = new JSONObject();
        req.put("infoid", inforelId);
        req.put("pageindex", pageIndex);
        // infoid goes with the list request too, which ties this list to the item. The main list
        // request sends no infoid.
        req.put("pagesize", InforelListActivityPresenter.PAGE_SIZE);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelList(req.toJSONString(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelListResult> data) {
                        mListData = data;
                        // Any page other than 1 is reported as load more; e.g. pageIndex 3 reports
                        // 2. The held list is only the latest page.
                        mView.updateInforelListView(pageIndex == 1 ? 1 : 2);
                    }
                }));
    }

    @Override
    public List<GetInforelDetailsResult> getInforelDetailsData() {
        return mDetailsData;
    }

    @Override
    public List<GetInforelListResult> getInforelListData() {
        return mListData;
    }
}
