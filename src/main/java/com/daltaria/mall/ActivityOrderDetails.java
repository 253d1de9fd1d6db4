/*
 * Shows one shop order's details, fetched with the user's id and an order id. The order id comes
 * from the serialized "order" extra when present, otherwise from the "orderId" string extra. The
 * first record returned fills the order number, status, receiver block, price breakdown, times and
 * remark. A failed or empty response leaves these blank.
 */
package com.daltaria.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.BeanGetOnlineshopMyorderdetail;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopMyorderdetail;
import com.daltaria.responbean.GetOnlineshopMyorderlist;

/**
 * 订单详情（extra "order"，或只带 "orderId"）：get.onlineshop.myorderdetail 的状态、收货信息、金额、时间
 */
public class ActivityOrderDetails extends SlidingActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ((TextView) findViewById(R.id.topTitle)).setText("订单详情");
        findViewById(R.id.back).setOnClickListener(this);
        GetOnlineshopMyorderlist order = (GetOnlineshopMyorderlist) getIntent().getSerializableExtra("order");
        BeanGetOnlineshopMyorderdetail req = new BeanGetOnlineshopMyorderdetail();
        req.userid = App.getInstance().getUser_2().userid;
        // The "order" extra takes priority; with neither extra, ordersid is null.
        req.ordersid = order != null ? order.ordersid : getIntent().getStringExtra("orderId");
        App.getInstance().requestOnlineShopJsonData(req, new Response.Listener<BaseBeanRsp<GetOnlineshopMyorderdetail>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetOnlineshopMyorderdetail> response) {
                // Only the first record is read.
                if (response.verification && response.data.size() > 0) {
                    GetOnlineshopMyorderdetail d = response.data.get(0);
                    ((TextView) findViewById(R.id.ordersid)).setText("订单号：" + d.ordersid);
                    ((TextView) findViewById(R.id.statusinfo)).setText(d.statusinfo);
                    ((TextView) findViewById(R.id.receive)).setText(d.receivename + "  " + d.receivemobile + "\n" + d.receiveaddress);
                    ((TextView) findViewById(R.id.price)).setText("商品金额：¥" + d.orderoriginprice + "\n运费：¥" + d.freightprice
                            + "\n红包：-¥" + d.paymentredpacketprice + "\n优惠券：-¥" + d.paymentcouponsprice + "\n实付：¥" + d.price);
                    ((TextView) findViewById(R.id.time)).setText("下单时间：" + d.orderstime
                            + (d.paymenttime != null ? "\n付款时间：" + d.paymenttime : ""));
                    ((TextView) findViewById(R.id.remark)).setText(d.remark);
                }
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
