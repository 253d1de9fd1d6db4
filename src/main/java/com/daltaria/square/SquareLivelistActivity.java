/*
 * Shows a paged list of live entries in a pull-to-refresh list, inside a state view that switches
 * between loading, error and content. onCreate first fills the adapter from a locally cached list
 * and then requests page one. Pull-down resets pageIndex to 1 and load-more advances it, and both
 * go through getData. The shared pageIndex field tells the success and error listeners whether a
 * reply belongs to a refresh or a load-more, and the error listener rolls it back after a failed
 * load-more. Each verified, non-empty reply is written back to the cache.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.LiveListAdapter;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.network.GetData;
import com.daltaria.requestbean.GetLiveOnlineReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetLiveOnlineRsp;
import com.daltaria.tools.CDUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

/**
 * 直播列表页
 */

public class SquareLivelistActivity extends AutoLayoutActivity implements View.OnClickListener {

    private XRecyclerView recyclerview;
    private MultiStateView mMultiStateView;
    private LiveListAdapter mAdapter;

    /**
     * Page number of the request in flight or last completed; 1 means a refresh and anything
     * higher a load-more, and both listeners branch on it.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_livelist);

        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);

        topTitle.setText("直播");
        back.setOnClickListener(this);

        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);

        // 3: loading
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        // 1: error
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                // Retrying always starts over from the first page, whatever page last failed.
                pageIndex = 1;
                getData();
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(21);//刷新样式
        recyclerview.setLoadingMoreProgressStyle(25);//加载更多样式
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);//箭头
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());//刷新和加载更多

        mAdapter = new LiveListAdapter();

        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mAdapter);

        recyclerview.setAdapter(smartRecyclerAdapter);

        // cached list shown until the request returns
        ArrayList<GetLiveOnlineRsp> LiveList = (ArrayList<GetLiveOnlineRsp>) CDUtil.readObject(GetData.GetLiveOnline + "Live");
        // When nothing is cached, the null check skips this and the list stays empty behind the
        // loading view; pageIndex is still 1 here, so cached rows are handed over as a first page.
        if (LiveList != null) {
            mAdapter.notifyData(LiveList, pageIndex);
        }

        getData();

    }

    private void getData() {
        GetLiveOnlineReq mRequest = new GetLiveOnlineReq();
        mRequest.pageIndex = pageIndex;
        // The page size of 20 is also the number onLoadMore divides the item count by, so the two
        // values must stay equal.
        mRequest.pageSize = 20;
        App.getInstance().requestJsonData(mRequest, new dataListener(), new errListener());
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
            // Clearing the no-more flag lets load-more work again after an earlier short page
            // stopped it.
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // A count that is a whole multiple of 20 means every page so far came back full, so
            // another may exist: 40 rows gives 0 and requests page 3, while 35 rows gives 15 and
            // ends loading.
            int dic = mAdapter.getItemCount() % 20;
            if (dic == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.noMoreLoading();
            }
        }
    }

    private class errListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed load-more only stops the footer spinner and steps pageIndex back, so a
            // failed page 3 returns it to 2 and the next load-more asks for page 3 again; the
            // state view is left as it is.
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
                pageIndex = pageIndex - 1;
                return;
            }
            recyclerview.refreshComplete();
            // A failed refresh shows the error view with its retry button only when the adapter
            // holds nothing, cached rows included; otherwise the existing rows stay visible.
            if (mAdapter.getItemCount() == 0) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            } else {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        }
    }

    private class dataListener implements Response.Listener<BaseBeanRsp<GetLiveOnlineRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetLiveOnlineRsp> response) {


            // Exactly one of the two spinners is stopped, chosen by the page this reply was
            // requested for.
            if (pageIndex == 1)
                recyclerview.refreshComplete();

            if (pageIndex != 1)
                recyclerview.loadMoreComplete();

            if (response.verification && response.data.size() > 0) {

                // This is the same key read in onCreate; whichever page last arrives with rows
                // overwrites the cache, not only page 1.
                CDUtil.saveObject(response.data, GetData.GetLiveOnline + "Live");
                mAdapter.notifyData(response.data, pageIndex);
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

            } else {
                // An unverified or empty reply still dismisses the loading view, so this screen
                // never shows an empty state, and the old rows stay as they were.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }

        }

    }

}
