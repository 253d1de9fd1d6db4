/*
 * Its buttons clear Glide's image caches, open AboutActivity, or log out after a confirmation
 * dialog. The logout row is shown only to a signed-in user, and the remaining wired view, the back
 * button, closes the screen.
 */
package com.daltaria.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.dialog.DialogLoginOut;
import com.daltaria.slidingback.IntentUtils;

/**
 * 设置：清除图片缓存、关于我们、退出登录（确认后）
 */
public class SettingActivity extends SlidingActivity implements View.OnClickListener {

    private DialogLoginOut dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.topTitle)).setText("设置");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.clearCache).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);
        View logout = findViewById(R.id.logout);
        logout.setOnClickListener(this);
        logout.setVisibility(App.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearCache:
                // Glide clears its memory cache on the main thread, but its disk cache must be
                // cleared off it, hence the separate thread using the application context. The
                // toast appears at once, before the disk work ends.
                Glide.get(this).clearMemory();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(getApplicationContext()).clearDiskCache();
                    }
                }).start();
                Toast.makeText(this, "缓存已清除", Toast.LENGTH_SHORT).show();
                break;
            case R.id.about:
                IntentUtils.getInstance().startActivity(this, new Intent(this, AboutActivity.class));
                break;
            case R.id.logout:
                // Kept in a field so the callback can dismiss its own dialog. The callback
                // dismisses it, logs out, then closes this screen.
                dialog = new DialogLoginOut(this, "确定退出登录吗？", new DialogLoginOut.DialogSureOnSuccess() {
                    @Override
                    public void onSuccess() {
                        dialog.dismiss();
                        App.getInstance().logout();
                        finish();
                    }
                });
                dialog.show();
                break;
            default:
                finish();
                break;
        }
    }
}
