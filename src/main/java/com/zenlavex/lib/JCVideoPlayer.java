/*
 * A frame layout that wraps a VideoView with a MediaController. setUp sets the video address and
 * startVideoPlay starts playback. releaseAllVideos stops every player created so far. Each
 * instance adds itself to a static list of weak references, so the list does not keep players
 * alive.
 */
package com.zenlavex.lib;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 视频播放控件：用系统VideoView播放setUp给的地址；releaseAllVideos停止所有创建过的播放器
 */
public class JCVideoPlayer extends FrameLayout {
    /**
     * The list is shared by all instances. Entries whose player has been collected are removed
     * only when releaseAllVideos runs.
     */
    private static List<WeakReference<JCVideoPlayer>> players = new ArrayList<>();
    protected VideoView videoView;
    protected String url;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The player is registered at construction, so any player built through either constructor
        // is reached by releaseAllVideos.
        players.add(new WeakReference<>(this));
    }

    public void setUp(String url, String title) {
        this.url = url;
        videoView.setVideoURI(Uri.parse(url));
    }

    public void startVideoPlay() {
        videoView.start();
    }

    public static void releaseAllVideos() {
        // An explicit iterator is used so that cleared references can be removed while looping.
        for (Iterator<WeakReference<JCVideoPlayer>> it = players.iterator(); it.hasNext(); ) {
            JCVideoPlayer player = it.next().get();
            if (player != null) {
                player.videoView.stopPlayback();
            } else {
                it.remove();
            }
        }
    }
}
