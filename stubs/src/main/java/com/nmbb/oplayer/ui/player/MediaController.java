// Stand-in for MediaController (com.nmbb.oplayer.ui.player, the project's customised copy), built in code:
// a top bar (back, title, viewer count, share) and a bottom bar (play/pause, hide, full screen) over the
// video, shown for a few seconds at a time.
package com.nmbb.oplayer.ui.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MediaController extends FrameLayout {

    public interface MediaPlayerControl {
        void start();

        void pause();

        void stop();

        void seekTo(long pos);

        boolean isPlaying();

        long getDuration();

        long getCurrentPosition();

        int getBufferPercentage();

        void previous();

        void next();

        long goForward();

        float scale(float scale);

        void toggleVideoMode(int mode);

        void removeLoadingView();

        void share();

        void goBack();

        void hide();

        void quanping();
    }

    private static final long SHOW_TIME = 3000;

    private final LinearLayout bars;
    private final TextView fileName;
    private final TextView number;
    private final TextView pausePlay;
    private final TextView fullScreen;
    private MediaPlayerControl player;

    private final Runnable hideBars = new Runnable() {
        @Override
        public void run() {
            bars.setVisibility(GONE);
        }
    };

    public MediaController(Context context, int height) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        LinearLayout top = bar(context);
        TextView back = button(context, top, "返回");
        fileName = new TextView(context);
        fileName.setTextColor(Color.WHITE);
        fileName.setSingleLine(true);
        top.addView(fileName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        number = new TextView(context);
        number.setTextColor(Color.WHITE);
        top.addView(number);
        TextView share = button(context, top, "分享");

        LinearLayout bottom = bar(context);
        pausePlay = button(context, bottom, "播放");
        bottom.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        TextView hide = button(context, bottom, "隐藏");
        fullScreen = button(context, bottom, "全屏");

        bars = new LinearLayout(context);
        bars.setOrientation(LinearLayout.VERTICAL);
        bars.addView(top);
        bars.addView(new View(context), new LinearLayout.LayoutParams(1, 0, 1));
        bars.addView(bottom);
        addView(bars, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.goBack();
            }
        });
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.share();
            }
        });
        pausePlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                updatePausePlay();
                setTimer();
            }
        });
        hide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.hide();
            }
        });
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.quanping();
            }
        });
        setTimer();
    }

    private static LinearLayout bar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        return bar;
    }

    private static TextView button(Context context, LinearLayout bar, String text) {
        TextView button = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setTextColor(Color.WHITE);
        button.setText(text);
        bar.addView(button);
        return button;
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePausePlay();
    }

    public void setFileName(String name) {
        fileName.setText(name);
    }

    public void setNumber(String text) {
        number.setText(text);
    }

    /** The bars; hidden (GONE) between shows. */
    public View getmMediaController() {
        return bars;
    }

    /** Shows the bars and hides them again after a few seconds. */
    public void setTimer() {
        bars.setVisibility(VISIBLE);
        removeCallbacks(hideBars);
        postDelayed(hideBars, SHOW_TIME);
    }

    /** Fits the controller to the video area; in full screen the button offers to leave it. */
    public void setHeight(int height, boolean fullScreenMode) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
        fullScreen.setText(fullScreenMode ? "退出全屏" : "全屏");
    }

    public void updatePausePlay() {
        pausePlay.setText(player != null && player.isPlaying() ? "暂停" : "播放");
    }
}
