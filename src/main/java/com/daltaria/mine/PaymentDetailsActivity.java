/*
 * Shows the user's trade records as a paged list of 20 per page, with pull-to-refresh and
 * load-more. getData sends a request for the page it is given. dataListener ends the matching
 * animation, hands non-empty results to the adapter and, on page 1, shows or hides the no-data
 * view. Both listener classes read the shared pageIndex field, so it must be set before each
 * request. onClick finishes the activity, and back is the view it is attached to.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.PaymentDetailsAdapter;
import com.daltaria.requestbean.GetMemberTradrecordsReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberTradrecordsRsq;

public class PaymentDetailsActivity extends Activity implements View.OnClickListener {
    private XRecyclerView recyclerview;
    private PaymentDetailsAdapter mAdapter;
    int pageIndex = 1;
    private FrameLayout nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        nodata = (FrameLayout) findViewById(R.id.no_data);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        topTitle.setText("收支明细");
        back.setOnClickListener(this);
        // The layout manager is vertical, like the other lists in this package.
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        mAdapter = new PaymentDetailsAdapter();
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mAdapter);
        recyclerview.setAdapter(smartRecyclerAdapter);
        getData(pageIndex);
    }

    /**
     * The parameter shadows the field: the request uses the parameter, while dataListener reads
     * the field, so callers keep the two equal.
     */
    void getData(int pageIndex) {
        GetMemberTradrecordsReq bean = new GetMemberTradrecordsReq();
        bean.userid = App.getInstance().getUser_2().userid;
        bean.pageindex = pageIndex;
        bean.pagesize = 20;
        App.getInstance().requestJsonData(bean, new dataListener(), null);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    private class dataListener implements Response.Listener<BaseBeanRsp<GetMemberTradrecordsRsq>> {
        @Override
        public void onResponse(BaseBeanRsp<GetMemberTradrecordsRsq> commonBaseRsq) {
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
            }
            // Empty or unverified responses never reach the adapter, so the list keeps what it
            // already shows.
            if (commonBaseRsq.verification && commonBaseRsq.data != null && commonBaseRsq.data.size() > 0) {
                mAdapter.notifyData(commonBaseRsq.data, pageIndex);
            }
            // Only page 1 decides the no-data view: a null or empty first page shows it, and an
            // empty later page leaves it as it was.
            if (pageIndex == 1) {
                if (commonBaseRsq.data == null || commonBaseRsq.data.size() == 0) {
                    nodata.setVisibility(View.VISIBLE);
                } else {
                    nodata.setVisibility(View.GONE);
                }
            }
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData(pageIndex);
        }

        @Override
        public void onLoadMore() {
            if (mAdapter.getItemCount() % 20 == 0) {
                // Example: 40 items gives page 40 / 20 + 1 = 3; with 35 items the last page was
                // short, so load-more stops.
                pageIndex = mAdapter.getItemCount() / 20 + 1;
                getData(pageIndex);
            } else {
                recyclerview.noMoreLoading();
            }
        }
    }
}
