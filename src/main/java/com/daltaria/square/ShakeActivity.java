/*
 * Runs a lucky draw triggered by a shake or a tap. The accelerometer listener is active only
 * between onResume and onPause. A reading past the threshold calls draw, which sends one request
 * at a time and shows the prize or the server's message. When the activity is opened with a list
 * bean, the bean supplies the draw id and the used/total count, which is shown and bumped locally.
 * Otherwise only the int "drawid" extra is used and no count is shown.
 */
package com.daltaria.square;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.mine.LoginActivity;
import com.daltaria.requestbean.GetDrawLuckReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDrawListRsp;
import com.daltaria.responbean.GetDrawLuckRsp;
import com.daltaria.slidingback.IntentUtils;

/**
 * 摇一摇抽奖：摇动手机（或点“摇一摇”）发一次 get.draw.lucky，显示中奖结果。
 * 活动来自 DRAWLISTBEAN（带已用/总次数），或推送里的 "drawid"；未登录时先去登录。
 */
public class ShakeActivity extends SlidingActivity implements View.OnClickListener, SensorEventListener {

    public static final String DRAWLISTBEAN = "DRAWLISTBEAN";
    /**
     * Acceleration threshold in m/s² on any single axis. Gravity alone is about 9.8, so a phone
     * lying still stays below 15 and only a sharp movement triggers a draw.
     */
    private static final float SHAKE_THRESHOLD = 15f;

    private SensorManager sensorManager;
    private TextView result;
    private TextView count;
    private int drawid;
    private GetDrawListRsp bean;
    /**
     * True while a draw request is pending. A shake fires many sensor events in a row, and this
     * flag lets only the first of them send a request.
     */
    private boolean requesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView. A user who is not logged in is sent to login and this
        // screen closes; the return stops the rest of onCreate from running.
        if (!App.getInstance().isLogin()) {
            IntentUtils.getInstance().startActivity(this, new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_shake);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("摇一摇");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.shake).setOnClickListener(this);
        result = (TextView) findViewById(R.id.result);
        count = (TextView) findViewById(R.id.count);
        bean = (GetDrawListRsp) getIntent().getSerializableExtra(DRAWLISTBEAN);
        // If neither a bean nor the extra is present, drawid is 0.
        drawid = bean != null ? bean.drawid : getIntent().getIntExtra("drawid", 0);
        showCount();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    private void showCount() {
        if (bean != null) {
            count.setText("已摇 " + bean.useCount + " / " + bean.totalCount + " 次");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // Registering here and unregistering in onPause stops shakes from triggering draws
            // while the screen is not in front. Devices without an accelerometer can still draw
            // with the button.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Each axis is tested alone, not the combined magnitude. For example, readings of (12, 12,
        // 9.8) do not trigger, although their combined magnitude is about 19.6.
        if (Math.abs(x) > SHAKE_THRESHOLD || Math.abs(y) > SHAKE_THRESHOLD || Math.abs(z) > SHAKE_THRESHOLD) {
            draw();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void draw() {
        if (requesting) {
            return;
        }

        requesting = true;
        result.setText("正在抽奖…");
        GetDrawLuckReq req = new GetDrawLuckReq();
        req.userid = App.getInstance().getUser_2().userid;
        // The device's ANDROID_ID is sent as the UUID field.
        req.UUID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        req.drawid = drawid;
        App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<GetDrawLuckRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetDrawLuckRsp> response) {
                // Cleared on both the success and the error path, so the next shake can draw
                // again.
                requesting = false;
                if (response.verification && response.data != null && response.data.size() > 0) {
                    GetDrawLuckRsp rsp = response.data.get(0);
                    result.setText(rsp.state > 0 ? "恭喜您抽中：" + rsp.awardname : rsp.msg);
                    if (bean != null) {
                        // The local count grows on every verified reply, whether or not a prize
                        // was won, and is shown only when a bean exists.
                        bean.useCount++;
                        showCount();
                    }
                } else {
                    result.setText("抽奖失败，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requesting = false;
                result.setText("抽奖失败，请稍后再试");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shake) {
            draw();
        } else {
            finish();
        }
    }
}
