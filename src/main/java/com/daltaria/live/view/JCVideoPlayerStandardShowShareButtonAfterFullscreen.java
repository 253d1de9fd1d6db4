/*
 * Subclass of JCVideoPlayer that adds no behavior. Its two constructors pass straight to the
 * parent, and the one taking attributes is what layout inflation calls.
 */
package com.daltaria.live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenlavex.lib.JCVideoPlayer;

/**
 * 直播里的视频播放控件
 */
public class JCVideoPlayerStandardShowShareButtonAfterFullscreen extends JCVideoPlayer {

    public JCVideoPlayerStandardShowShareButtonAfterFullscreen(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardShowShareButtonAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
