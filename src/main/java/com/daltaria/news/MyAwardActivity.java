/*
 * Shows the current user's reward log in pages of 20, in a list that supports pull-to-refresh and
 * pull-up. getInteract builds the request from the logged-in user's id and the shared pageIndex.
 * onCreate calls it once for page 1, and the loading listener changes pageIndex before calling it
 * again. The success listener ends the matching indicator and passes non-empty pages to the
 * adapter. layut is shown when the first page is empty or any request fails, and hidden as soon as
 * rows arrive.
 */
package com.daltaria.news;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.daltaria.adapter.MyAwardAdapter;
import com.daltaria.requestbean.GetReporterRewardlogReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetReporterRewardlogRsp;

public class MyAwardActivity extends AppCompatActivity {

    int pageIndex=1;

    /**
     * Visible while there is nothing to list, which means an empty first page or a failed request.
     */
    private LinearLayout layut;
    private XRecyclerView recyclerview;
    private MyAwardAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_award);
        TextView title=(TextView)findViewById(R.id.title);
        TextView back=(TextView)findViewById(R.id.back);
        layut=(LinearLayout)findViewById(R.id.layut);
        recyclerview=(XRecyclerView)findViewById(R.id.XRecyclerView);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("我的赞赏");
        recyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());

        mAdapter = new MyAwardAdapter();
        SmartRecyclerAdapter mSmartRecyclerAdapter=new SmartRecyclerAdapter(mAdapter);
        recyclerview.setAdapter(mSmartRecyclerAdapter);
        getInteract();
    }

    private void getInteract() {
        GetReporterRewardlogReq req=new GetReporterRewardlogReq();
        // Needs a logged-in user, because the result of getUser_2() is dereferenced directly.
        req.userid= App.getInstance().getUser_2().userid;
        req.pagesize=20;
        req.pageindex=pageIndex;
        App.getInstance().requestJsonData(req,new interactData(),new interactError());
    }
    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex=1;
            getInteract();
        }

        @Override
        public void onLoadMore() {
            if (mAdapter.getItemCount()%20==0) {//当网络数据条数返回数据20时，允许上拉加载，否则提示加载完成
                // With 20 rows, page 2 is asked for; with 13 rows the list stops. Counts come from
                // mAdapter, not from the wrapping SmartRecyclerAdapter.
                pageIndex = pageIndex + 1;
                getInteract();
            }else{
                recyclerview.noMoreLoading();
            }
        }
    }
    private class interactData implements Response.Listener<BaseBeanRsp<GetReporterRewardlogRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<GetReporterRewardlogRsp> response) {
            if(pageIndex==1) {
                recyclerview.refreshComplete();
            }if(pageIndex!=1) {
                recyclerview.loadMoreComplete();
            }
            // A non-empty later page also hides layut; an empty later page changes neither layut
            // nor the rows.
            if (response.verification&&response.data.size()>0){
                layut.setVisibility(View.GONE);
                mAdapter.notifyData(response.data,pageIndex);
            }else if(pageIndex==1){
                layut.setVisibility(View.VISIBLE);
            }
        }
    }
    private class interactError implements Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError error) {
            // Shown for any failure, whatever page was requested.
            layut.setVisibility(View.VISIBLE);
        }
    }
}
