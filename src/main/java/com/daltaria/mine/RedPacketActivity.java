/*
 * Shows the user's red packets in two lists. Usable ones (usestate 1) go in the main
 * XRecyclerView, and unusable ones (usestate 4) go in a RecyclerView placed in that list's footer
 * through SmartRecyclerAdapter. Each load, whether on first open or on pull-to-refresh, sends both
 * requests for page 1 with up to 100 items, so load-more has nothing to fetch. Each response is
 * routed by the usestate it was requested with. Empty or unverified responses feed the shared
 * isNoData and isFristInit flags, which decide when the empty-state view appears.
 */
package com.daltaria.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.RedpacketListAdpter;
import com.daltaria.requestbean.GetOnlineshopMyredpacketReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopMyredpacketRsp;
import com.daltaria.tools.SyLinearLayoutManager;

/**
 * 红包
 */
public class RedPacketActivity extends AppCompatActivity implements View.OnClickListener {

    // 可使用红包的recyclerview
    private XRecyclerView recyclerview;
    /**
     * Backs the usable list. It is wrapped in SmartRecyclerAdapter so the footer follows its rows.
     */
    private RedpacketListAdpter mAdapter;

    // 不可使用红包的recyclerview
    private RecyclerView recyclerview1;
    private RedpacketListAdpter mAdapter1;

    private LinearLayout recyclerview1layout;


    /**
     * Empty-state container. It is hidden at start and shown by getNotDataView.
     */
    private View layout;
    boolean isFristInit = true;
    /**
     * Set by the first empty or failed response so that a later one shows the empty state. Nothing
     * in this class clears it.
     */
    boolean isNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        TextView title = (TextView) findViewById(R.id.topTitle);
        TextView rightButton = (TextView) findViewById(R.id.other);
        TextView back = (TextView) findViewById(R.id.back);
        LinearLayout top_layout = (LinearLayout) findViewById(R.id.top);
        layout = findViewById(R.id.layout);
        layout.setVisibility(View.GONE);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);

        title.setText("我的红包");
        title.setTextColor(Color.parseColor("#333333"));
        rightButton.setText("使用说明");

        rightButton.setVisibility(View.VISIBLE);
        title.setTextColor(getResources().getColor(R.color.textGray));
        rightButton.setTextColor(getResources().getColor(R.color.textGray));
        back.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // The available list is vertical. Unavailable packets go in a footer with its own vertical
        // list.
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(21);//设置下拉刷新加载样式
        recyclerview.setLoadingMoreProgressStyle(25);//设置加载更多样式
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());


        // 底部view
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_coupon_recycle_header, null);
        recyclerview1layout = (LinearLayout) footView.findViewById(R.id.recyclerview1_layout);
        recyclerview1 = (RecyclerView) footView.findViewById(R.id.recyclerview1);
        recyclerview1.setLayoutManager(new SyLinearLayoutManager(this));

        mAdapter1 = new RedpacketListAdpter();
        recyclerview1.setAdapter(mAdapter1);

        mAdapter = new RedpacketListAdpter();
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mAdapter);
        smartRecyclerAdapter.setFooterView(footView);
        recyclerview.setAdapter(smartRecyclerAdapter);
        // Registered after XRecyclerViewLoadingListener. Its refresh sends the same two requests,
        // and its load-more does nothing.
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData(1);
                getData(4);
            }

            @Override
            public void onLoadMore() {

            }
        });
        getData(1);
        getData(4);
    }

    void getData(int usestate) {
        GetOnlineshopMyredpacketReq req = new GetOnlineshopMyredpacketReq();
        req.pageindex = 1;
        req.pagesize = 100;
        req.usestate = usestate;
        // The user id comes from App.getInstance().getUser_2(). usestate selects usable (1) or
        // unusable (4) packets, and the listener keeps it to route the result.
        req.userid = App.getInstance().getUser_2().userid;
        App.getInstance().requestOnlineShopJsonData(req, new dataListener(usestate), null);
    }

    private class dataListener implements Response.Listener<BaseBeanRsp<GetOnlineshopMyredpacketRsp>> {
        private int type;

        public dataListener(int type) {
            this.type = type;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopMyredpacketRsp> rsp) {
            // Called first so the refresh indicator stops whichever of the two responses arrives,
            // whatever it holds.
            recyclerview.refreshComplete();
            if (rsp.verification && rsp.data != null && rsp.data.size() > 0) {
                layout.setVisibility(View.GONE);
                if (rsp.data == null || rsp.data.size() < 1) {
                    getNotDataView();
                }
                // usestate 1 rows go to the main adapter. Any other value goes to the footer
                // adapter with the disabled flag set.
                if (type == 1) {
                    mAdapter.addData(rsp.data);
                    recyclerview.refreshComplete();
                } else {
                    mAdapter1.addDisabledData(rsp.data, true);
                    if (rsp.data.size() > 0) {
                        recyclerview1layout.setVisibility(View.VISIBLE);
                    } else {
                        recyclerview1layout.setVisibility(View.GONE);
                    }
                }
            } else if (!isNoData) {
                isNoData = true;
            } else {
                getNotDataView();
            }
        }
    }

    private void getNotDataView() {
        // After the first call the views are set up and isFristInit is false, so later calls
        // change nothing, even after a response with data has hidden the layout.
        if (isFristInit) {
            layout.setVisibility(View.VISIBLE);
            ImageView nodata_image = (ImageView) findViewById(R.id.backImage);
            nodata_image.setImageResource(R.drawable.hongbao_wu);
            TextView content_text = (TextView) findViewById(R.id.bgContent);
            content_text.setText("暂无任何红包");
            isFristInit = false;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Type 2 makes RedPacketRuleActivity use the red-packet usage title and request that
            // text.
            case R.id.other://使用说明
                Intent intent = new Intent(this, RedPacketRuleActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            getData(1);
            getData(4);
        }

        @Override
        public void onLoadMore() {
            // Both requests already ask for up to 100 items on page 1, so the load-more indicator
            // is closed at once.
            recyclerview.loadMoreComplete();

        }
    }

}
