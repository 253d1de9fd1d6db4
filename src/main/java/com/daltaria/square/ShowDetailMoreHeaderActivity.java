/*
 * Shows the likers of one post in a grid, fetched in a single request of up to 100 entries.
 * onCreate reads the post id from the ShowDetailActivity.SOURCEID extra and requests page 1. The
 * response fills the grid from the first data entry's supportlist.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.ShowMoreHeaderAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.GetSourcePraiselistReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetSourcePraiselistRsp;

/**
 * 详情的更多点赞页面
 */

public class ShowDetailMoreHeaderActivity extends SlidingActivity implements View.OnClickListener {
    private ShowMoreHeaderAdapter adapter;
    /**
     * The value is -1 when the extra is missing; getheaders then sends nothing and the grid stays
     * empty.
     */
    int sourceid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_detail_more_header);
        sourceid = getIntent().getIntExtra(ShowDetailActivity.SOURCEID, -1);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        topTitle.setText("详情");
        GridView headGridView = (GridView) findViewById(R.id.headGridView);
        adapter = new ShowMoreHeaderAdapter();
        headGridView.setAdapter(adapter);
        getheaders();
    }
    void getheaders() {
        if (sourceid != -1) {
            GetSourcePraiselistReq praiselistReq = new GetSourcePraiselistReq();
            praiselistReq.clueid = sourceid;
            praiselistReq.pageIndex = 1;
            // There is no paging here, so any likers beyond the first 100 are not shown.
            praiselistReq.pageSize = 100;
            App.getInstance().requestJsonData(praiselistReq, new praiselistDate(), null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
    private class praiselistDate implements Response.Listener<BaseBeanRsp<GetSourcePraiselistRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetSourcePraiselistRsp> response) {
            // A failed or empty response leaves the grid as it was.
            if (response.verification && response.data.size() > 0) {
                adapter.notifyData(response.data.get(0).supportlist);
            }


        }
    }

}
