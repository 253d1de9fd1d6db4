/*
 * Shows the same paged, pull-to-refresh institution info list as FragmentInfo, on the same layout
 * and request, with one difference. The value in ActivityInfoList.ismediaself when the list is set
 * up goes to the adapter with each page-1 result. initDate runs from onViewCreated, copies that
 * value and the institution id from ActivityInstituDetails.Bean, then starts page 1. The loading
 * listener moves pageIndex, and the reply listeners read it to end the right indicator.
 */
package com.daltaria.goverment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.InfoRecyclerAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetinstitutionsInfolistReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetinstitutionsInfolistRsp;
import com.daltaria.view.RecycleViewDivider;

public class FragmentInfo2 extends BaseFragment {
    InfoRecyclerAdapter mAdapter;
    GetinstitutionsInfolistReq mRequest;
    MultiStateView mMultiStateView;
    XRecyclerView mRecyclerView;
    int pageIndex = 1;
    /**
     * Copy of ActivityInfoList.ismediaself taken once in initDate; later changes to that static
     * field do not reach this fragment.
     */
    int ismediaself;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info,container,false);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        mMultiStateView = (MultiStateView)view.findViewById(R.id.mMultiStateView);
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1 with the loading view.
                pageIndex = 1;
                getData(pageIndex,true);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();
    }

    void initDate(){
        ismediaself = ActivityInfoList.ismediaself;
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(21);
        mRecyclerView.setLoadingMoreProgressStyle(17);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mAdapter = new InfoRecyclerAdapter(activity);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerViewLoadingListener());
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),LinearLayoutManager.HORIZONTAL,1,getActivity().getResources().getColor(R.color.line)));
        mRequest = new GetinstitutionsInfolistReq();
        mRequest.pagesize = 20;
        // The institution id also comes from ActivityInstituDetails.Bean, so that static must
        // already be set before this view is created.
        mRequest.institutionid = ActivityInstituDetails.Bean.id;
        getData(1,true);
    }
    void getData(int index,boolean needLoading){
        if (needLoading)
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Only the page index changes between calls; the size and institution id stay as initDate
        // set them.
        mRequest.pageindex = index;
        App.getInstance().requestJsonData(mRequest,new infolistListener(),new infoListener());
    }
    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData(pageIndex,false);
        }

        @Override
        public void onLoadMore() {
            // Full pages only: 60 items gives 60 % 20 == 0 and asks for page 4, while 47 items
            // calls noMoreLoading.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData(pageIndex,false);
            } else {
                mRecyclerView.noMoreLoading();
            }
        }
    }
    class infoListener implements Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (pageIndex == 1) {
                mRecyclerView.refreshComplete();
            } else {
                mRecyclerView.loadMoreComplete();
                // Undoing the increment lets the next load-more ask for the same failed page
                // again.
                pageIndex--;
            }
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }
    class infolistListener implements Response.Listener<BaseBeanRsp<GetinstitutionsInfolistRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetinstitutionsInfolistRsp> baseBeanRsp) {
            if (pageIndex == 1) {
                // Only the first page carries ismediaself to the adapter; appended pages go
                // through addAll without it.
                mAdapter.addData(baseBeanRsp.data,ismediaself);
            } else {
                mAdapter.addAll(baseBeanRsp.data);
            }
            if (pageIndex == 1) {
                mRecyclerView.refreshComplete();
            } else {
                mRecyclerView.loadMoreComplete();
            }
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }
}
