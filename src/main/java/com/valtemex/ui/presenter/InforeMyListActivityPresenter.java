/*
 * Loads one page of a user's items, filtered by status and deletion flag, and deletes single
 * items. The filter values are fixed at construction, and bindPresenter loads page 1 with them.
 * Each loaded page replaces the held list rather than adding to it. The view is told to refresh
 * and then reads the list through getMyListData. A delete sends the user id and item id, then
 * hands the raw result and the row position back to the view.
 */
package com.valtemex.ui.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valtemex.ui.contract.InforelMyListActivityContract;

import java.util.ArrayList;
import java.util.List;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

/**
 * 用户的便民信息:state为发布状态(-1全部),isdel 0未删除 1已删除;每页15条
 */
public class InforeMyListActivityPresenter implements InforelMyListActivityContract.Presenter {
    private InforelMyListActivityContract.View mView;
    private final Context mContext;
    private final int userid;
    private final int state;
    private final int isdel;
    private List<GetInforelMyListResult> mMyListData;

    public InforeMyListActivityPresenter(InforelMyListActivityContract.View view, Context context, int userid, int state, int isdel) {
        mView = view;
        mContext = context;
        this.userid = userid;
        this.state = state;
        this.isdel = isdel;
        // Registers with the view as soon as the presenter is built.
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1, userid, state, isdel);
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public void requestData(int pageIndex, int userid, int state, int isdel) {
        JSONObject req = new JSONObject();
        req.put("userid", userid);
        req.put("state", state);
        req.put("isdel", isdel);
        req.put("pageindex", pageIndex);
        // The page size comes from the main list presenter's PAGE_SIZE of 15, so this list, the
        // details list and the main list share one page size.
        req.put("pagesize", InforelListActivityPresenter.PAGE_SIZE);
        ApiClient.getApiClientInstance(mContext).getInforelMyList(req.toJSONString(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelMyListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelMyListResult> data) {
                        // The list is replaced, not appended: loading page 2 drops page 1 from
                        // here, so any merging of pages has to happen in the view.
                        mMyListData = data;
                        mView.updateInforelMyListView();
                    }
                }));
    }

    @Override
    public List<GetInforelMyListResult> getMyListData() {
        return mMyListData;
    }

    @Override
    public void delData(GetInforelMyListResult item, final int position) {
        JSONObject req = new JSONObject();
        req.put("userid", userid);
        // Only the item's id is sent, together with the user id given at construction rather than
        // any id on the item.
        req.put("infoid", item.id);
        ApiClient.getApiClientInstance(mContext).delInforel(req.toJSONString(),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
                    // The data list is not used; the delete outcome is taken from the whole result
                    // below.
                    @Override
                    public void onProcessResult(ArrayList<Object> data) {
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // The base handling runs first, then the view receives the full result
                        // together with the row position it applies to.
                        super.onProcessResultBean(result);
                        mView.updateInforelDelDataView(result, position);
                    }
                }));
    }
}
