/*
 * A thin subclass: it inflates the layout, wires the back button and hands the url extra and the
 * title view to loadUrl.
 */
package com.daltaria;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 打开网页链接（BaseConstant.WEBURL），标题栏显示网页标题
 */
public class WebActivity extends BaseWebActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        final TextView topTitle = (TextView) findViewById(R.id.topTitle);
        findViewById(R.id.back).setOnClickListener(this);
        loadUrl(getIntent().getStringExtra(BaseConstant.WEBURL), topTitle);
    }

    @Override
    public void onClick(View v) {
        // The on-screen back button goes through onBackPressed, so it also steps back in the page
        // history before it closes the screen.
        onBackPressed();
    }
}
