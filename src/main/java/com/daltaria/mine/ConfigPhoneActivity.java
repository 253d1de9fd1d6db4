/*
 * Shows the current user's bound mobile number. Change opens UpdateTelActivity with the user
 * object under loginData.
 */
package com.daltaria.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.slidingback.IntentUtils;

/**
 * 绑定手机：显示当前手机号，“更换手机号”进入验证码换绑（UpdateTelActivity，带当前用户）
 */
public class ConfigPhoneActivity extends SlidingActivity implements View.OnClickListener {

    private TextView phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_phone);
        ((TextView) findViewById(R.id.topTitle)).setText("绑定手机");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.change).setOnClickListener(this);
        phone = (TextView) findViewById(R.id.phone);
    }

    /**
     * The number is read in onResume, not onCreate. Coming back from UpdateTelActivity therefore
     * shows whatever number the stored user holds by then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        phone.setText(App.getInstance().getUser_2().usermobile);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change) {
            Intent intent = new Intent(this, UpdateTelActivity.class);
            intent.putExtra("loginData", App.getInstance().getUser_2());
            IntentUtils.getInstance().startActivity(this, intent);
        } else {
            finish();
        }
    }
}
