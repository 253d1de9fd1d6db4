/*
 * Full-screen web reader that loads the address from the extra keyed by URl, passing no title view
 * to the loader in BaseWebActivity.
 */
package com.daltaria.square;

import android.os.Bundle;

import com.daltaria.BaseWebActivity;
import com.daltaria.R;

/**
 * 阅读页（专栏里含 "appread" 的链接）：全屏网页，无标题栏
 */
public class ReaderViewActivity extends BaseWebActivity {

    public static final String URl = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_view);
        loadUrl(getIntent().getStringExtra(URl), null);
    }
}
