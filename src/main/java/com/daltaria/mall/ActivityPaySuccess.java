/*
 * Shows a payment-success screen with the orderId extra after the 订单号： prefix. If the extra is
 * missing, the text null follows the prefix. Back closes the screen.
 */
package com.daltaria.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.base.SlidingActivity;

/**
 * 支付成功（extra "orderId"）
 */
public class ActivityPaySuccess extends SlidingActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ((TextView) findViewById(R.id.topTitle)).setText("支付成功");
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.orderId)).setText("订单号：" + getIntent().getStringExtra("orderId"));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
