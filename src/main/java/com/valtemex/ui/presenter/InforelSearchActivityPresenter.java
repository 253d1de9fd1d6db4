/*
 * Searches the inforel list by keyword, one page per call. The constructor registers the presenter
 * with its view. searchData sends the keyword, the page index and the shared page size to
 * getInforelList. The returned page goes back to the view together with the page index it was
 * asked for.
 */
package com.valtemex.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.valtemex.ui.contract.InforelSearchActivityContract;

import java.util.ArrayList;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

/**
 * 按关键字搜索便民信息(每页15条)
 */
public class InforelSearchActivityPresenter implements InforelSearchActivityContract.Presenter {
    private InforelSearchActivityContract.View mView;

    public InforelSearchActivityPresenter(InforelSearchActivityContract.View view) {
        mView = view;
        // The presenter registers itself on the view here, so the view can call searchData at
        // once; bindPresenter adds nothing to this.
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        // Drops the view reference so the presenter no longer holds the screen after it detaches.
        mView = null;
    }

    @Override
    public void searchData(final int pageIndex, String keyword) {
        JSONObject req = new JSONObject();
        req.put("keyword", keyword);
        req.put("pageindex", pageIndex);
        // The page size is taken from InforelListActivityPresenter.PAGE_SIZE, so search pages and
        // plain list pages have the same length.
        req.put("pagesize", InforelListActivityPresenter.PAGE_SIZE);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelList(req.toJSONString(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelListResult> data) {
                        // pageIndex is final so the callback can hand it back with the data,
                        // telling the view which page has arrived.
                        mView.updateInforelSearch(pageIndex, data);
                    }
                }));
    }
}
