/*
 * Shows the hot topics as a pull-to-refresh list loaded in pages of 20. The pageIndex field is
 * shared by getData, its response listener and its error listener. It picks the page to request
 * and decides whether a reply ends a refresh or a load-more. The ISRESULT extra is only read here
 * and passed on to ShowHotAdapter.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.ShowHotAdapter;
import com.daltaria.requestbean.GetInteractTopiclistReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractTopiclistRsp;
import com.daltaria.view.RecycleViewDivider;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 热点话题页面
 */

public class ShowHotActivity extends AutoLayoutActivity implements View.OnClickListener {

    private XRecyclerView recyclerview;
    private ShowHotAdapter mAdapter;
    int pageIndex = 1;
    /**
     * Read from ShowPublishActivity.ISRESULT, false when absent, and handed unchanged to the
     * adapter.
     */
    private boolean isResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_hot);
        isResult=getIntent().getBooleanExtra(ShowPublishActivity.ISRESULT,false);
        TextView back = (TextView) findViewById(R.id.back);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        back.setOnClickListener(this);
        topTitle.setText("热门话题");


        recyclerview = (XRecyclerView) findViewById(R.id.hotrecyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        // Draws a one-pixel divider in color 0xf4f4f4 between rows.
        recyclerview.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, 0xf4f4f4));
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        mAdapter = new ShowHotAdapter(this,isResult);
        // SmartRecyclerAdapter wraps ShowHotAdapter; no header or footer is added here.
        SmartRecyclerAdapter smartRecyclerAdapter=new SmartRecyclerAdapter(mAdapter);
        recyclerview.setAdapter(smartRecyclerAdapter);
        getData();
    }
    private void getData(){
        GetInteractTopiclistReq topiclistReq=new GetInteractTopiclistReq();
        topiclistReq.pageSize=20;
        topiclistReq.pageIndex=pageIndex;
        // When a later page fails, pageIndex steps back, so the next load-more asks for that same
        // page again; a failure on page 1 only ends the refresh. Both cases show a network-failure
        // toast.
        App.getInstance().requestJsonData(topiclistReq,new topiclistDate(),new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pageIndex == 1) {
                    recyclerview.refreshComplete();
                } else {
                    pageIndex--;
                    recyclerview.loadMoreComplete();
                }
                Toast.makeText(ShowHotActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }

    }
    private class topiclistDate implements Response.Listener<BaseBeanRsp<GetInteractTopiclistRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInteractTopiclistRsp> response) {
            // The loading indicators end before the data check, so a failed or empty response
            // still stops the spinner. The list is left as it was, and pageIndex keeps the page
            // that returned nothing.
            if (pageIndex==1){
                recyclerview.refreshComplete();
            }
            if (pageIndex!=1){
                recyclerview.loadMoreComplete();
            }
            if (response.verification&&response.data.size()>0){
                mAdapter.notifyData(response.data, pageIndex);
            }
        }
    }
    private class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // For example, 20 items after page 1 requests page 2, while 27 items stops loading; an
            // empty list counts as full and requests the next page.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.noMoreLoading();
            }

        }
    }
}
