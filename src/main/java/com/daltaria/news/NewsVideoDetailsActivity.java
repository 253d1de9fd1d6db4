/*
 * Shows the video article layout and, three seconds after creation, switches its state view to
 * loading through a Handler made on the main thread; NEWS_ID names the key under which a news id
 * extra would be passed.
 */
package com.daltaria.news;

import android.os.Bundle;
import android.os.Handler;

import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.multiStateLayout.MultiStateView;

/**
 * 视频文章详情
 */
public class NewsVideoDetailsActivity extends SlidingActivity {
    public static String NEWS_ID="newsId";
    MultiStateView mMultiStateView;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_video_details);

        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);

        handler.postDelayed(runnable, 3000);
    }
}
