/*
 * Paged, pull-to-refresh list of the user's own questions. pageIndex is the shared cursor: refresh
 * resets it to 1, load-more raises it only when the item count is a whole number of pages, and
 * getData sends it. The response handler replaces the list for page 1 and appends for later pages.
 * The error handler rolls the cursor back, so the same page is requested next time.
 */
package com.daltaria.goverment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.HallRecyclerAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.GetInstitutionsQuestionlistReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsQuestionlistRsp;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 我的问政（需登录）：本人提过的问题及答复状态，分页；点一条看详情和答复
 */
public class ActivityAnswer extends SlidingActivity implements View.OnClickListener {

    private XRecyclerView recyclerview;
    private HallRecyclerAdapter adapter;
    /**
     * Next page to request, starting at 1.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size and also used to judge whether more pages exist.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        ((TextView) findViewById(R.id.topTitle)).setText("我的问政");
        findViewById(R.id.back).setOnClickListener(this);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new HallRecyclerAdapter(this);
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Starting again at page 1 makes the response replace the list instead of
                // appending to it.
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // A count that is a multiple of 20 means the last page was full, so another page
                // is requested; 40 items asks for page 3, while 35 stops. A count of 0 also counts
                // as a full page.
                if (adapter.getItemCount() % pageSize == 0) {
                    pageIndex++;
                    getData();
                } else {
                    // Tells the list there is nothing more to load, so no further load-more fires.
                    recyclerview.noMoreLoading();
                }
            }
        });
        getData();
    }

    private void getData() {
        GetInstitutionsQuestionlistReq req = new GetInstitutionsQuestionlistReq();
        // Reads userid from getUser_2() with no login check here.
        req.userid = App.getInstance().getUser_2().userid;
        req.pageindex = pageIndex;
        req.pagesize = pageSize;
        App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<GetInstitutionsQuestionlistRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetInstitutionsQuestionlistRsp> response) {
                // Stops both spinners, whichever action started the request.
                recyclerview.refreshComplete();
                recyclerview.loadMoreComplete();
                if (response.verification) {
                    // Page 1 replaces the rows so a refresh drops old ones, and later pages
                    // append.
                    if (pageIndex == 1) {
                        adapter.setList(response.data);
                    } else {
                        adapter.addAll(response.data);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                recyclerview.refreshComplete();
                recyclerview.loadMoreComplete();
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
