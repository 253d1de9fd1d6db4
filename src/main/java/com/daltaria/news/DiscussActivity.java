/*
 * Shows a paged list of comments for one news item, whose id comes from the launching intent, and
 * opens a dialog for writing a new comment. A pull to refresh resets pageIndex to 1 and scrolling
 * to the end raises it; both then call getData, which asks for 20 comments of that page. The two
 * Volley listeners pass the result to DiscussAdapter and stop whichever spinner matches the shared
 * pageIndex.
 */
package com.daltaria.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.adapter.DiscussAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.dialog.DiscussDialog;
import com.daltaria.requestbean.GetDiscussListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDiscussListRsp;
import com.daltaria.view.RecycleViewDivider;

public class DiscussActivity extends SlidingActivity implements View.OnClickListener{
    private int newsid;
    private int pageIndex=1;
    private XRecyclerView recyclerview;
    private LinearLayout pinglunLayout;
    private DiscussAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss);
        // Falls back to -1 when the intent carries no id, and that same value goes to the adapter,
        // the request and the dialog.
        newsid =getIntent().getIntExtra(BaseConstant.NEWS_ID,-1);
        ((TextView)findViewById(R.id.topTitle)).setText("评论");
        findViewById(R.id.back).setOnClickListener(this);
        recyclerview =(XRecyclerView)findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);

        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.line)));

        adapter=new DiscussAdapter(this,newsid);
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // Starts in the refreshing state, so XRecyclerView calls onRefresh and the first page
        // loads; the loading listener has to be set before this call.
        recyclerview.setRefreshing(true);
        pinglunLayout=(LinearLayout)findViewById(R.id.pinglunLayout);
        findViewById(R.id.shuo).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.shuo:
                new DiscussDialog(this,newsid,-1,"ACTION").show();
                break;
        }
    }
    /**
     * Reads pageIndex at the moment of the call, so callers set the page first. The page size of
     * 20 here must match the divisor used in onLoadMore.
     */
    void getData(){
        GetDiscussListReq req=new GetDiscussListReq();
        req.newsid=newsid;
        req.pageIndex=pageIndex;
        req.pageSize=20;
        App.getInstance().requestJsonData(req,new dataListener(),new errorListener());
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener{

        @Override
        public void onRefresh() {
            pageIndex=1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // A full last page means more may exist. With 40 items, 40 % 20 = 0 and page 3 is
            // requested; with 35 items the remainder is 15 and the list is told that nothing more
            // is coming.
            if (adapter.getItemCount()%20==0){
                pageIndex=pageIndex+1;
                getData();
            }else{
                recyclerview.noMoreLoading();
            }

        }
    }
    class dataListener implements Response.Listener<BaseBeanRsp<GetDiscussListRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetDiscussListRsp> response) {
            if (response.verification){
                adapter.notifyData(response.data,pageIndex);
            }
            // The spinner to stop is picked from pageIndex, not from the request. This runs even
            // when verification fails, so the list leaves its loading state either way.
            if(pageIndex==1) {
                recyclerview.refreshComplete();
            }if(pageIndex!=1) {
                recyclerview.loadMoreComplete();
            }
        }
    }
    class errorListener implements Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError error) {
            if(pageIndex==1) {
                recyclerview.refreshComplete();
            }if(pageIndex!=1) {
                recyclerview.loadMoreComplete();
            }
        }
    }
}
