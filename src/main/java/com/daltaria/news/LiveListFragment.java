/*
 * Lists live items page by page, showing a locally saved copy first and then replacing it with the
 * server's answer. onCreateView builds the list, loads the object saved under
 * GetData.GetLiveOnline plus "Live", and sends the request for page 1. Later refreshes and
 * pull-ups change the shared pageIndex and call getData again. The success listener saves every
 * verified non-empty page and hands it to the adapter. The error listener steps pageIndex back
 * after a failed later page and shows the error view only when nothing at all is on screen. A
 * MultiStateView switches between the loading, content and error states.
 */
package com.daltaria.news;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.adapter.LiveListAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.network.GetData;
import com.daltaria.requestbean.GetLiveOnlineReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetLiveOnlineRsp;
import com.daltaria.responbean.GetNextcolumnListRsp;
import com.daltaria.tools.CDUtil;

import java.util.ArrayList;

public class LiveListFragment extends BaseFragment {
    private MultiStateView mMultiStateView;
    private XRecyclerView recyclerview;
    private LiveListAdapter mAdapter;
    /**
     * Read from the fragment arguments in onCreate, so the fragment must be created with a BEAN
     * argument; a null getArguments() would throw there.
     */
    GetNextcolumnListRsp rsp;
    //上拉加载
    int pageIndex=1;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rsp= (GetNextcolumnListRsp) getArguments().getSerializable(BaseConstant.BEAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_news_list,container,false);
        mMultiStateView =(MultiStateView)view.findViewById(R.id.mMultiStateView);
        recyclerview =(XRecyclerView)view.findViewById(R.id.recyclerview);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Retry starts again from page 1 and shows the loading state until one of the listeners
        // answers.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex=1;
                getData();
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());

        mAdapter = new LiveListAdapter();
        // mAdapter is kept in a field so that item counts are read from it rather than from the
        // wrapper handed to the view.
        SmartRecyclerAdapter mSmartRecyclerAdapter=new SmartRecyclerAdapter(mAdapter);
        recyclerview.setAdapter(mSmartRecyclerAdapter);
        // The saved list is shown before the network answers, so a failed first request can still
        // leave rows on screen; null means nothing has been saved yet.
        ArrayList<GetLiveOnlineRsp> LiveList= (ArrayList<GetLiveOnlineRsp>) CDUtil.readObject(GetData.GetLiveOnline+"Live");
        if(LiveList!=null) {
            mAdapter.notifyData(LiveList,pageIndex);
        }
        getData();
        return view;
    }
    private void getData(){
        GetLiveOnlineReq mRequest=new GetLiveOnlineReq();
        mRequest.pageIndex=pageIndex;
        mRequest.pageSize=20;
        App.getInstance().requestJsonData(mRequest,new dataListener(),new errListener());
    }
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex=1;
            getData();
            // Clears the no-more state that noMoreLoading set, so pull-up works again after a
            // refresh.
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            if (mAdapter.getItemCount()%20==0) {//当网络数据条数返回数据20时，允许上拉加载，否则提示加载完成
                // After one full page of 20 rows, page 2 is requested; after 27 rows the list is
                // treated as finished.
                pageIndex = pageIndex + 1;
                getData();
            }else{
                recyclerview.noMoreLoading();
            }
        }
    }
    private class dataListener implements Response.Listener<BaseBeanRsp<GetLiveOnlineRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetLiveOnlineRsp> response) {
            // The indicator is stopped before the body is checked, so it ends for verified,
            // unverified and empty answers alike.
            if(pageIndex==1) {
                recyclerview.refreshComplete();
            }if(pageIndex!=1) {
                recyclerview.loadMoreComplete();
            }
            // Only a verified, non-empty page is saved and shown; the saved copy always holds the
            // page that arrived last.
            if (response.verification&&response.data.size()>0){
                CDUtil.saveObject(response.data,GetData.GetLiveOnline+"Live");
                mAdapter.notifyData(response.data,pageIndex);
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }else{
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        }
    }
    private class errListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed later page steps pageIndex back so the next pull-up asks for it again: if
            // page 3 fails, pageIndex returns to 2 and the next pull-up requests 3.
            if(pageIndex!=1) {
                recyclerview.loadMoreComplete();
                pageIndex = pageIndex - 1;
                return;
            }
            recyclerview.refreshComplete();
            // After a failed first page, the error view with its retry button appears only when no
            // rows, saved or loaded, are shown.
            if (mAdapter.getItemCount() == 0) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            } else {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        }
    }
}
