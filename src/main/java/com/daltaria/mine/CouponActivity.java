/*
 * Loads the user's coupons into two lists: usable ones on top, disabled ones below. getCoupons
 * runs as a chain. The response for state 1 fills the first adapter and only then requests state
 * 4, which goes to addDisabledData with the flag true. Each call asks for page 1 with size 100 and
 * does no further paging.
 */
package com.daltaria.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.UseCouponAdpter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.GetOnlineshopMycouponReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopMycouponRsp;

/**
 * 我的优惠券：可用的（usestate 1）在前，已用/过期的（usestate 4）置灰在后
 */
public class CouponActivity extends SlidingActivity implements View.OnClickListener {

    private UseCouponAdpter adapter;
    private UseCouponAdpter disabledAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ((TextView) findViewById(R.id.topTitle)).setText("我的优惠券");
        findViewById(R.id.back).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UseCouponAdpter();
        recyclerView.setAdapter(adapter);
        RecyclerView disabledView = (RecyclerView) findViewById(R.id.recyclerViewDisabled);
        disabledView.setLayoutManager(new LinearLayoutManager(this));
        disabledAdapter = new UseCouponAdpter();
        disabledView.setAdapter(disabledAdapter);
        getCoupons(1);
    }

    /**
     * usestate is final because the anonymous listener reads it to choose the adapter and to
     * decide whether to chain the second call.
     */
    private void getCoupons(final int usestate) {
        GetOnlineshopMycouponReq req = new GetOnlineshopMycouponReq();
        req.userid = App.getInstance().getUser_2().userid;
        req.usestate = usestate;
        req.pageindex = 1;
        req.pagesize = 100;
        App.getInstance().requestOnlineShopJsonData(req, new Response.Listener<BaseBeanRsp<GetOnlineshopMycouponRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetOnlineshopMycouponRsp> response) {
                // An unverified response to the first call ends the chain. The disabled list is
                // then never requested, and both lists stay empty.
                if (response.verification) {
                    if (usestate == 1) {
                        adapter.addData(response.data);
                        getCoupons(4);
                    } else {
                        disabledAdapter.addDisabledData(response.data, true);
                    }
                }
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        // Back is the only view wired, so every click closes the screen.
        finish();
    }
}
