/*
 * Shows a fixed payment-failed screen. The back button is the only view given a listener, and a
 * click on it closes the screen without passing any result back.
 */
package com.daltaria.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.base.SlidingActivity;

/**
 * 支付失败
 */
public class ActivityPayFail extends SlidingActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fail);
        ((TextView) findViewById(R.id.topTitle)).setText("支付失败");
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
