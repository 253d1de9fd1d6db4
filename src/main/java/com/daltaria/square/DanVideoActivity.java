/*
 * Plays one video on its own screen. The path comes in as an intent extra under VIDEOPATH, is
 * handed to the player view in onCreate, and playback starts at once. Both back navigation and
 * destruction call the player library's static release, so playback stops once the screen is left.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.daltaria.R;
import com.daltaria.live.view.JCVideoPlayerStandardShowShareButtonAfterFullscreen;
import com.zenlavex.lib.JCVideoPlayer;

public class DanVideoActivity extends AppCompatActivity{

    /**
     * Intent extra key the caller uses for the video path; if it is missing, getStringExtra yields
     * null and that null is passed straight to setUp.
     */
    public static final String VIDEOPATH="videoPath";

    String videoPath;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dan_video);

        JCVideoPlayerStandardShowShareButtonAfterFullscreen videoPlayerStandardShowView = (JCVideoPlayerStandardShowShareButtonAfterFullscreen) this.findViewById(R.id.videoPlayerStandardShowView);

        videoPath=getIntent().getStringExtra(VIDEOPATH);

        videoPlayerStandardShowView.setVisibility(View.VISIBLE);
        // The second argument is the title, left empty here.
        videoPlayerStandardShowView.setUp(videoPath, "");
        videoPlayerStandardShowView.startVideoPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JCVideoPlayer.releaseAllVideos();
    }
}
