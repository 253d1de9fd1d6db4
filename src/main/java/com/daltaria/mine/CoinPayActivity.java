/*
 * Pays for an order that already exists, using coins. The order and goods objects arrive as
 * serializable extras and are used both for display and for the pay request; the amount charged is
 * the order's orderamount. On state 1 it opens PaymentSuccessActivity with the order id, goods id,
 * goods name and type 1, then closes itself. Any other result only shows the server message.
 */
package com.daltaria.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.GetOrderPayReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsDetialRsp;
import com.daltaria.responbean.GetOrderCreatRsp;
import com.daltaria.responbean.SmsSendcodeRsp;

/**
 * 金币支付（金币商品下单后）：显示订单和所需金币，确认后 get.order.pay（金币支付），成功进支付成功页
 */
public class CoinPayActivity extends SlidingActivity implements View.OnClickListener {

    private GetOrderCreatRsp order;
    private GetGoodsDetialRsp goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_pay);
        // Both extras are dereferenced right below. Callers must therefore supply
        // getOrderCreatBean and GetGoodsDetialBean.
        order = (GetOrderCreatRsp) getIntent().getSerializableExtra("getOrderCreatBean");
        goods = (GetGoodsDetialRsp) getIntent().getSerializableExtra("GetGoodsDetialBean");
        ((TextView) findViewById(R.id.topTitle)).setText("金币支付");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
        ((TextView) findViewById(R.id.goodsname)).setText(goods.goodsname);
        ((TextView) findViewById(R.id.intro)).setText(getIntent().getStringExtra("introExt"));
        ((TextView) findViewById(R.id.orderid)).setText("订单号：" + order.orderid);
        ((TextView) findViewById(R.id.amount)).setText(order.orderamount + " 金币");
    }

    @Override
    public void onClick(View v) {
        // Only the sure button pays. Back closes the screen without paying.
        if (v.getId() != R.id.sure) {
            finish();
            return;
        }
        GetOrderPayReq orderPay = new GetOrderPayReq();
        orderPay.userid = App.getInstance().getUser_2().userid;
        orderPay.orderid = order.orderid;
        orderPay.payfee = order.orderamount;
        // source carries the literal text 金币支付 to mark this as a coin payment.
        orderPay.source = "金币支付";
        App.getInstance().requestJsonData(orderPay, new Response.Listener<BaseBeanRsp<SmsSendcodeRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
                // The server message is shown for any verified response with data. Only a state of
                // exactly 1 counts as success, so any other state keeps the screen open.
                if (response.verification && response.data.size() > 0) {
                    Toast.makeText(CoinPayActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    if (response.data.get(0).state == 1) {
                        Intent intent = new Intent(CoinPayActivity.this, PaymentSuccessActivity.class);
                        intent.putExtra("orderId", order.orderid);
                        intent.putExtra("goodid", goods.sid);
                        intent.putExtra("productName", goods.goodsname);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }, null);
    }
}
