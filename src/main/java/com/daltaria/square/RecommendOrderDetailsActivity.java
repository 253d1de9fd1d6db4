/*
 * Loads one group-buy order by the id in the intent and fills four text blocks from the first item
 * of the reply: id and time, amounts, receiver, and coupon. The request is sent on every creation.
 * No error listener is set, so a failed request leaves the fields as the layout defines them.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.GetOrderDetialReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOrderDetialRsp;
import com.daltaria.tools.ScreenUtil;

/**
 * 团购订单详情（SQUAREPAYORDER_ID 为订单号，get.order.detial）：金额、收货、券码
 */
public class RecommendOrderDetailsActivity extends SlidingActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_order_details);
        ((TextView) findViewById(R.id.topTitle)).setText("订单详情");
        findViewById(R.id.back).setOnClickListener(this);
        GetOrderDetialReq req = new GetOrderDetialReq();
        req.orderid = getIntent().getStringExtra(BaseConstant.SQUAREPAYORDER_ID);
        // Asks for pictures a quarter of the screen width on both sides, e.g. 270 by 270 on a
        // screen 1080 pixels wide.
        req.picwidth = ScreenUtil.getScreenWidth(this) / 4;
        req.picheight = ScreenUtil.getScreenWidth(this) / 4;
        App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<GetOrderDetialRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetOrderDetialRsp> response) {
                if (response.verification && response.data.size() > 0) {
                    // Only the first entry is shown. An order whose CouponSN is null gets an empty
                    // coupon line.
                    GetOrderDetialRsp d = response.data.get(0);
                    ((TextView) findViewById(R.id.orderid)).setText("订单号：" + d.orderid + "\n下单时间：" + d.createtime);
                    ((TextView) findViewById(R.id.amount)).setText("商品：¥" + d.productamount + "  运费：¥" + d.freight + "\n合计：¥" + d.orderamount);
                    ((TextView) findViewById(R.id.receive)).setText(d.Receivename + "  " + d.Receivemobile + "\n" + d.Receiveaddress);
                    ((TextView) findViewById(R.id.coupon)).setText(d.CouponSN == null ? "" : "券码：" + d.CouponSN + "  有效期至：" + d.CouponEndDate);
                }
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
