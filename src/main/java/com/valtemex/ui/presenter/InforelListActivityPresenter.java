/*
 * Drives the main list screen. On bind it requests the first-level classes and page 1 of the items
 * in parallel. Each reply is stored and the view is signalled, then the view reads the data
 * through the getters. Paging calls requestData with later page numbers, and each reply replaces
 * the held list, so only the latest page is kept here.
 */
package com.valtemex.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.valtemex.ui.contract.InforelListActivityContract;

import java.util.ArrayList;
import java.util.List;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

/**
 * 便民信息首页:一级分类和信息列表(每页15条)
 */
public class InforelListActivityPresenter implements InforelListActivityContract.Presenter {
    /**
     * Shared page size, also used by the details and my-list presenters.
     */
    public static final int PAGE_SIZE = 15;
    private InforelListActivityContract.View mView;
    private List<GetInforelListResult> mListData;
    private List<GetInforelClassListResult> mClassListData;

    public InforelListActivityPresenter(InforelListActivityContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // No parameters are sent; the body is an empty JSON object.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelClassList("{}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelClassListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelClassListResult> data) {
                        mClassListData = data;
                        mView.updateInforelClasslist();
                    }
                }));
        requestData(1);
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public void requestData(final int pageIndex) {
        JSONObject req = new JSONObject();
        req.put("pageindex", pageIndex);
        // No class or other filter is sent. For example, page 2 sends pageindex 2 and pagesize 15.
        req.put("pagesize", PAGE_SIZE);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelList(req.toJSONString(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelListResult> data) {
                        mListData = data;
                        // Page 1 is reported as a refresh (1), and every other page as load more
                        // (2).
                        mView.updateInforelListView(pageIndex == 1 ? 1 : 2);
                    }
                }));
    }

    @Override
    public List<GetInforelListResult> getInforelListData() {
        return mListData;
    }

    @Override
    public List<GetInforelClassListResult> getInforelClassListData() {
        return mClassListData;
    }
}
