/*
 * Shows the outcome of an order payment. The title and the result line both come from title(), and
 * the order id and amount come from the forwarded GetOrderCreatRsp, which must be present.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.responbean.GetOrderCreatRsp;

/**
 * 团购订单支付成功（SQUAREPAYORDER_ID 为订单）：订单号和金额
 */
public class RecommendPaySuccessActivity extends SlidingActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_pay_result);
        GetOrderCreatRsp order = (GetOrderCreatRsp) getIntent().getSerializableExtra(BaseConstant.SQUAREPAYORDER_ID);
        ((TextView) findViewById(R.id.topTitle)).setText(title());
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.result)).setText(title());
        ((TextView) findViewById(R.id.orderid)).setText("订单号：" + order.orderid);
        ((TextView) findViewById(R.id.amount)).setText("金额：¥" + order.orderamount);
    }

    /**
     * The failure page overrides this, and it is the only difference between the two screens.
     */
    protected String title() {
        return "支付成功";
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
