// Stand-in for playerbase's BaseVideoView (com.kk.taurus.playerbase): a video view (the platform VideoView) that
// plays a DataSource's url, after its data provider, if any, has filled it in. The receiver group and event handler
// are kept; this stand-in has no covers that would send receiver events, and tells its player listener when a
// video plays to its end.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.provider.IDataProvider;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

public class BaseVideoView extends FrameLayout {
    private final VideoView mVideoView;
    private IDataProvider mDataProvider;
    private ReceiverGroup mReceiverGroup;
    private OnVideoViewEventHandler mEventHandler;
    private boolean mPlaying;
    private OnPlayerEventListener mPlayerEventListener;
    private OnReceiverEventListener mReceiverEventListener;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setOnCompletionListener(mp -> {
            mPlaying = false;
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
            }
        });
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        mPlayerEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        mReceiverEventListener = listener;
    }

    public void setEventHandler(OnVideoViewEventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    /**
     * The group is only kept. Its receivers are never attached as covers over the video, so none
     * of them sends events.
     */
    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        mReceiverGroup = receiverGroup;
    }

    public void setDataProvider(IDataProvider dataProvider) {
        mDataProvider = dataProvider;
    }

    /**
     * The url is read straight after handleSourceData returns, so a provider must set data before
     * it returns. Playerbase instead waits for the provider's success callback.
     */
    public void setDataSource(DataSource dataSource) {
        if (mDataProvider != null) {
            mDataProvider.handleSourceData(dataSource);
        }
        if (dataSource.getData() != null) {
            mVideoView.setVideoPath(dataSource.getData());
        }
    }

    public void start() {
        mPlaying = true;
        mVideoView.start();
    }

    public void pause() {
        mVideoView.pause();
    }

    /** Plays on after pause() when it was playing. */
    public void resume() {
        if (mPlaying) {
            mVideoView.start();
        }
    }

    public void stop() {
        mPlaying = false;
        mVideoView.pause();
        mVideoView.seekTo(0);
    }

    public void stopPlayback() {
        mPlaying = false;
        mVideoView.stopPlayback();
    }
}
