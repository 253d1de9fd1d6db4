/*
 * Process-wide player shared between screens. get returns one lazily created instance, which in
 * turn lazily builds a single BaseVideoView on the application context. play moves that view into
 * whatever container is passed, so playback can carry on across list and detail screens. The
 * view's player and receiver events are fanned out to listener lists that outlive the view.
 * destroy tears the view down, and the next call that needs it builds a fresh one.
 */
package cmj.app_news.play;

import android.os.Bundle;
import android.view.ViewGroup;

import cmj.baselibrary.common.BaseApplication;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局共用的播放器:列表和详情之间切换容器时继续播放
 */
public class AssistPlayer {

    private static AssistPlayer instance;

    private BaseVideoView mVideoView;
    private DataSource mDataSource;
    /**
     * Set to true by play with a source and to false by stop or destroy; pause and resume leave it
     * unchanged.
     */
    private boolean isPlaying;
    private final List<OnPlayerEventListener> mPlayerEventListeners = new ArrayList<>();
    private final List<OnReceiverEventListener> mReceiverEventListeners = new ArrayList<>();

    private AssistPlayer() {
    }

    public static synchronized AssistPlayer get() {
        if (instance == null) {
            instance = new AssistPlayer();
        }
        return instance;
    }

    private BaseVideoView videoView() {
        if (mVideoView == null) {
            // Built on the application context so the view holds no activity. It is re-created
            // after destroy, which means a receiver group must be set again at that point.
            mVideoView = new BaseVideoView(BaseApplication.getInstance());
            mVideoView.setOnPlayerEventListener(new OnPlayerEventListener() {
                @Override
                public void onPlayerEvent(int eventCode, Bundle bundle) {
                    // Iterating over a copy lets a listener add or remove listeners from inside
                    // its callback without a ConcurrentModificationException.
                    for (OnPlayerEventListener l : new ArrayList<>(mPlayerEventListeners)) {
                        l.onPlayerEvent(eventCode, bundle);
                    }
                }
            });
            mVideoView.setOnReceiverEventListener(new OnReceiverEventListener() {
                @Override
                public void onReceiverEvent(int eventCode, Bundle bundle) {
                    for (OnReceiverEventListener l : new ArrayList<>(mReceiverEventListeners)) {
                        l.onReceiverEvent(eventCode, bundle);
                    }
                }
            });
        }
        return mVideoView;
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        videoView().setReceiverGroup(receiverGroup);
    }

    public void addOnPlayerEventListener(OnPlayerEventListener listener) {
        mPlayerEventListeners.add(listener);
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        mPlayerEventListeners.remove(listener);
    }

    public void addOnReceiverEventListener(OnReceiverEventListener listener) {
        mReceiverEventListeners.add(listener);
    }

    public void removeReceiverEventListener(OnReceiverEventListener listener) {
        mReceiverEventListeners.remove(listener);
    }

    /**
     * 把播放器放进容器;dataSource为null时继续当前的播放
     */
    public void play(ViewGroup container, DataSource dataSource) {
        BaseVideoView view = videoView();
        // The view is first detached from its old parent, because Android does not let a view have
        // two parents. If it is already in this container, nothing moves.
        if (view.getParent() != container) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A null source only re-attaches the view, so the current playback continues in the new
        // container.
        if (dataSource != null) {
            mDataSource = dataSource;
            view.setDataSource(dataSource);
            view.start();
            isPlaying = true;
        }
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    public boolean isInPlaybackState() {
        // True once any source has been set and the view exists, even if playback was paused or
        // stopped since.
        return mDataSource != null && mVideoView != null;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void pause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    public void resume() {
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    public void stop() {
        isPlaying = false;
        if (mVideoView != null) {
            mVideoView.stop();
        }
    }

    public void destroy() {
        isPlaying = false;
        mDataSource = null;
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            if (mVideoView.getParent() != null) {
                ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
            }
            mVideoView = null;
        }
    }
}
