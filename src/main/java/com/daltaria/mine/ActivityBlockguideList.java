/*
 * Shows a paged list of common questions in an XRecyclerView, wrapped in a SmartRecyclerAdapter
 * that adds a static header. getData requests one page of mPageSize items. Pull-to-refresh resets
 * to page 1, while load-more advances the page only when the current count is a whole multiple of
 * the page size. The shared mPageIndex field tells the response and error listeners whether to
 * replace or append the rows and which loading indicator to stop.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.BlockguideListAdapter;
import com.daltaria.requestbean.BeanGetBlockguideListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetBlockguideListRsp;

import java.util.ArrayList;

public class ActivityBlockguideList extends Activity {
    TextView title;
    TextView back;
    FrameLayout messageLayout;
    private BlockguideListAdapter adapter;
    XRecyclerView recyclerview;
    /** Page size sent with each request. */
    int mPageSize = 20;
    /**
     * A 1-based page number. The listeners read this field when a reply arrives, so it must
     * already hold the requested page when getData is called.
     */
    int mPageIndex = 1;
    /**
     * Replaced by the page-1 response list, then extended in place by later pages, and passed
     * whole to the adapter after each reply.
     */
    private ArrayList<GetBlockguideListRsp> data = new ArrayList<GetBlockguideListRsp>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blockguidelist);
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new backListener());
        messageLayout = (FrameLayout) findViewById(R.id.messageLayout);
        title.setText("常见问题");
        messageLayout.setVisibility(View.GONE);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview
                .setLoadingMoreProgressStyle(7);
        recyclerview
                .setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new BlockguideListAdapter();
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(
                adapter);
        // The header lives on the wrapper, so adapter itself holds only the question rows.
        smartRecyclerAdapter.setHeaderView(addHeadView());
        recyclerview
                .setLoadingListener(new ActivityBlockguideList.XRecyclerViewLoadingListener());
        recyclerview.setAdapter(smartRecyclerAdapter);
        // The first load uses page 1, so its reply goes down the replace path and ends with
        // refreshComplete.
        getData(mPageIndex);
    }

    /**
     * The parameter shadows the field, and only the value sent in the request comes from it; the
     * listeners read the field.
     */
    private void getData(int mPageIndex) {
        BeanGetBlockguideListReq blockguideList = new BeanGetBlockguideListReq();
        blockguideList.pageIndex = mPageIndex;
        blockguideList.pageSize = mPageSize;
        App.getInstance().requestJsonData(blockguideList, new getBlockguideListener(), new errorListener());
    }

    private View addHeadView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_blockguide_headview, null);
        return view;
    }

    class backListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ActivityBlockguideList.this.finish();
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            mPageIndex = 1;
            getData(mPageIndex);
            // This clears an earlier noMoreLoading so that load-more works again after a refresh.
            recyclerview.setIsnomore(false);

        }

        @Override
        public void onLoadMore() {
            // Example with 20 per page: 40 items gives 40 % 20 == 0, so page 3 is requested; 35
            // items leaves 15, so loading stops. An empty list also passes, since 0 % 20 == 0.
            if (adapter.getItemCount() % mPageSize == 0) {

                // The pre-increment updates the field before the request goes out, so the listener
                // sees the new page number.
                getData(++mPageIndex);
            } else {
                recyclerview.noMoreLoading();
            }
        }
    }

    private class getBlockguideListener implements Response.Listener<BaseBeanRsp<GetBlockguideListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetBlockguideListRsp> response) {
            if (response.verification) {
                if (mPageIndex == 1) {
                    // Page 1 takes the response list itself as the backing list, dropping the rows
                    // from earlier pages.
                    data = response.data;
                } else {
                    data.addAll(response.data);
                }
                adapter.notifyData(data);
            }

            // The indicator is stopped whether or not verification passed, so the spinner never
            // stays running.
            if (mPageIndex == 1) {
                recyclerview.refreshComplete();
            } else {
                recyclerview.loadMoreComplete();
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Failures also stop whichever indicator matches the current page; mPageIndex keeps
            // the value it had before the request.
            if (mPageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (mPageIndex != 1) {
                recyclerview.loadMoreComplete();
            }
        }
    }
}
