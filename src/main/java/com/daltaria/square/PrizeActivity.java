/*
 * Lists the prizes of the user given by App's getUser_2, 20 per request, with pull-to-refresh and
 * load-more. getData sends a request built from the shared pageIndex. When the answer arrives, the
 * reply and error listeners read that same field to choose between finishing a refresh and
 * finishing a load-more. The multi-state view starts in loading and ends in content, or in error
 * when page 1 fails with nothing shown. Its retry button, a pull-down and the ActivityPrize
 * broadcast each reload from page 1.
 */
package com.daltaria.square;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.PrizeAdapter;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetDrawUserlistReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDrawUserlistRsp;

public class PrizeActivity extends Activity implements View.OnClickListener {

    private MultiStateView mMultiStateView;
    private TextView empty;
    private PrizeAdapter mAdapter;
    /**
     * One-based number of the page last requested; refresh, retry and the broadcast reset it to 1,
     * load-more raises it, and a failed later page lowers it again.
     */
    int pageIndex = 1;

    private XRecyclerView recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);

        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        topTitle.setText("我的奖品");
        topTitle.setTextSize(20);

        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        empty = (TextView) findViewById(R.id.empty);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);


        // 3: loading
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);


        // 1: error view
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                // Resetting to 1 makes the reply finish a refresh and, on failure, show the error
                // view again while the list is empty.
                pageIndex = 1;
                getData();
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(PrizeActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());

        mAdapter = new PrizeAdapter();
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mAdapter);
        recyclerview.setAdapter(smartRecyclerAdapter);
        getData();
    }

    void getData() {
        GetDrawUserlistReq getDrawUserlistReq = new GetDrawUserlistReq();
        getDrawUserlistReq.uid = App.getInstance().getUser_2().userid;
        getDrawUserlistReq.pageindex = pageIndex;
        // Must match the 20 in onLoadMore, which infers a full last page from the item count.
        getDrawUserlistReq.pagesize = 20;
        App.getInstance().requestJsonData(getDrawUserlistReq, new dataListener(), new eListener());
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

        }

        @Override
        public void onLoadMore() {
            // A count that is a multiple of the page size means the last page was full, so another
            // may exist: 40 items ask for page 3, while 35 items end loading. An empty adapter
            // also passes, since 0 % 20 is 0.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData();

            } else {
                recyclerview.noMoreLoading();

            }
        }
    }

    private class dataListener implements Response.Listener<BaseBeanRsp<GetDrawUserlistRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDrawUserlistRsp> response) {

            // pageIndex still holds the value getData sent, so page 1 finishes the pull-down
            // refresh and later pages finish the load-more footer.
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
            }

            // An unverified or empty reply hides the list only on the first page; on a later page
            // the items shown stay and loading more ends.
            if (response.verification && response.data.size() > 0) {
                recyclerview.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                mAdapter.notifyData(response.data, pageIndex);

            } else if (pageIndex == 1) {
                recyclerview.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                recyclerview.noMoreLoading();
            }

            // 0: content
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

        }
    }

    private class eListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
                // Stepping back lets the next load-more, which increments first, ask for the same
                // failed page again: a failed page 3 leaves 2, and the next scroll requests 3.
                pageIndex = pageIndex - 1;
                return;
            }
            recyclerview.refreshComplete();
            // On a failed first page the error view with its retry button appears only while no
            // prizes are listed; otherwise the earlier items stay shown.
            if (mAdapter.getItemCount() == 0) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            } else {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        }
    }


    /**
     * 刷新奖品列表的广播
     */
    String ACTION = "ActivityPrize";
    private boolean receiverRegistered;

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ACTION);
        // Registered on the first onStart only, as it is unregistered only in onDestroy.
        if (!receiverRegistered) {
            registerReceiver(receiver, mFilter);
            receiverRegistered = true;
        }
    }

    /**
     * Any non-null intent with the ActivityPrize action reloads from page 1, keeping whatever is
     * shown until the reply replaces it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                pageIndex = 1;
                getData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

}
