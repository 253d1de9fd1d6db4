/*
 * Fetches a poster's statistics once, when bound, sending only the user id fixed at construction.
 * The returned list goes straight to the view and is not kept here. No other request is ever made,
 * so the numbers refresh only if bindPresenter runs again.
 */
package com.valtemex.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.valtemex.ui.contract.InforelMyStaticActivityContract;

import java.util.ArrayList;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetInforelMyStaticResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

/**
 * 发布人的统计:发布、被删除、被投诉条数
 */
public class InforeMyStaticActivityPresenter implements InforelMyStaticActivityContract.Presenter {
    private InforelMyStaticActivityContract.View mView;
    private final int userid;

    public InforeMyStaticActivityPresenter(InforelMyStaticActivityContract.View view, int userid) {
        mView = view;
        this.userid = userid;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        JSONObject req = new JSONObject();
        req.put("userid", userid);
        // The request body holds just userid, e.g. userid 7. The client is built from the
        // application instance rather than from a screen.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelMyStatic(req.toJSONString(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelMyStaticResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelMyStaticResult> data) {
                        mView.updateInforelMyStaticView(data);
                    }
                }));
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
