/*
 * Redeems a coupon code: the trimmed code is sent together with the logged-in user's id as the
 * merchant. When data comes back, the server's message is always shown. The input is cleared only
 * on a positive state, so a rejected code stays in the field for correction.
 */
package com.daltaria.mine;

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
import com.daltaria.requestbean.BeanSetCouponCheck;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SmsSendcodeRsp;

/**
 * 消费券核销（商家会员）：输入顾客出示的券码，提交 set.coupon.check
 */
public class BusinessCouponActivity extends SlidingActivity implements View.OnClickListener {

    private EditText sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_coupon);
        ((TextView) findViewById(R.id.topTitle)).setText("消费券");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        sn = (EditText) findViewById(R.id.sn);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.submit) {
            finish();
            return;
        }
        // Whitespace-only input is rejected here. The same trimmed text is what gets sent below.
        if (TextUtils.isEmpty(sn.getText().toString().trim())) {
            Toast.makeText(this, "请输入券码", Toast.LENGTH_SHORT).show();
            return;
        }
        BeanSetCouponCheck req = new BeanSetCouponCheck();
        req.merchantid = App.getInstance().getUser_2().userid;
        req.sn = sn.getText().toString().trim();
        // The response is read as SmsSendcodeRsp, using only msg and state. An unverified or empty
        // response shows nothing.
        App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<SmsSendcodeRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
                if (response.verification && response.data.size() > 0) {
                    Toast.makeText(BusinessCouponActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    if (response.data.get(0).state > 0) {
                        sn.setText("");
                    }
                }
            }
        }, null);
    }
}
