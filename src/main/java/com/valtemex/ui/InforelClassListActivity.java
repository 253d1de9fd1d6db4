/*
 * initData parses the class from the "result" JSON extra, titles the screen with its name, and
 * loads page 1. The load-more listener then fetches the next pages into the same adapter.
 * pageIndex is shared between that listener and the requests. mClass must be set before any
 * request, since requestData reads its cid. Tapping an item opens the details route with that
 * item's id.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.luojilab.router.facade.annotation.RouteNode;
import com.valtemex.R;
import com.valtemex.adapter.InforelListAdapter;
import com.valtemex.ui.presenter.InforelListActivityPresenter;

import java.util.ArrayList;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

/**
 * 一个分类下的便民信息(分类在extras的"result"里,JSON)
 */
@RouteNode(path = "/inforelclasslist", desc = "分类信息列表页")
public class InforelClassListActivity extends BaseActivity {
    private GetInforelClassListResult mClass;
    private InforelListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * This is the last page requested; load-more increments it before the call, so the first
     * load-more asks for page 2.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_classlist;
    }

    @Override
    public void initView() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new InforelListAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(() -> requestData(++pageIndex), mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The details screen receives only the item's id, under "inforelId".
            bundle.putInt("inforelId", ((GetInforelListResult) adapter.getItem(position)).getId());
            UIRouter.getInstance().openUri(this, "sqrb://inforel/inforeldetails", bundle);
        });
    }

    @Override
    public void initData(Bundle bundle) {
        // The JSON text is parsed through the router's JsonService into the class model that every
        // request reads.
        mClass = JsonService.Factory.getInstance().create().parseObject(bundle.getString("result"), GetInforelClassListResult.class);
        ((TextView) findViewById(R.id.title)).setText(mClass.getName());
        requestData(1);
    }

    private void requestData(final int page) {
        // The request body carries the class cid, the page number and the page size, sent as JSON
        // text.
        JSONObject req = new JSONObject();
        req.put("cid", mClass.getCid());
        req.put("pageindex", page);
        req.put("pagesize", InforelListActivityPresenter.PAGE_SIZE);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelList(req.toJSONString(),
                new SimpleArrayCallBack<>(this, new ProcessArrayCallBack<GetInforelListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelListResult> data) {
                        // Page 1 replaces the list, even when data is null; later pages append
                        // only data that is not null.
                        if (page == 1) {
                            mAdapter.setNewData(data);
                        } else if (data != null) {
                            mAdapter.addData(data);
                        }
                        // A page shorter than PAGE_SIZE is taken as the last one. With PAGE_SIZE
                        // 10, a page of 7 ends loading, while exactly 10 keeps load-more on, so
                        // one more page may come back empty.
                        if (data == null || data.size() < InforelListActivityPresenter.PAGE_SIZE) {
                            mAdapter.loadMoreEnd(false);
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
                }));
    }
}
