/*
 * Submits a refund for the order passed in as the order extra. The amount is always the order's
 * full price, shown in onCreate and sent unchanged; only the reason comes from the user. The
 * screen closes only when the server reports a positive state; otherwise the user can edit the
 * reason and submit again.
 */
package com.daltaria.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.BeanSetOnlineshopOrderrefund;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopMyorderlist;
import com.daltaria.responbean.SetOnlineshopOrderrefund;

/**
 * 申请退款（extra "order"，已付款未发货的订单）：填写原因，按订单金额提交 set.onlineshop.orderrefund
 */
public class ActivityRefundReason extends SlidingActivity implements View.OnClickListener {

    private GetOnlineshopMyorderlist order;
    private EditText reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_reason);
        order = (GetOnlineshopMyorderlist) getIntent().getSerializableExtra("order");
        ((TextView) findViewById(R.id.topTitle)).setText("申请退款");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        ((TextView) findViewById(R.id.money)).setText("退款金额：¥" + order.price);
        reason = (EditText) findViewById(R.id.reason);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.submit) {
            finish();
            return;
        }
        // The reason is trimmed here and again when sent. Whitespace-only input is rejected, and
        // leading or trailing spaces never reach the server.
        if (TextUtils.isEmpty(reason.getText().toString().trim())) {
            Toast.makeText(this, "请填写退款原因", Toast.LENGTH_SHORT).show();
            return;
        }
        BeanSetOnlineshopOrderrefund req = new BeanSetOnlineshopOrderrefund();
        req.siteid = 10006;
        req.uid = App.getInstance().getUser_2().userid;
        // The order's ordersid goes out as orderid and its price as money. There is no field for a
        // partial amount.
        req.orderid = order.ordersid;
        req.money = order.price;
        req.appremark = reason.getText().toString().trim();
        App.getInstance().requestOnlineShopJsonData(req, new Response.Listener<BaseBeanRsp<SetOnlineshopOrderrefund>>() {
            @Override
            public void onResponse(BaseBeanRsp<SetOnlineshopOrderrefund> response) {
                // A rejected or empty response shows nothing. When data comes back, its msg is
                // always shown, and only a positive state closes the screen.
                if (response.verification && response.data.size() > 0) {
                    Toast.makeText(ActivityRefundReason.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    if (response.data.get(0).state > 0) {
                        finish();
                    }
                }
            }
        }, null);
    }
}
