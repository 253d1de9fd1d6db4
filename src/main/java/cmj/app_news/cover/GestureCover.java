/*
 * Gesture-layer receiver for full-screen playback; its constructor keeps nothing from the Context.
 */
package cmj.app_news.cover;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.IReceiver;

/**
 * 全屏播放时的手势层;播放器替身不绘制覆盖层,这里只占住"gesture_cover"的位置
 */
public class GestureCover implements IReceiver {

    public GestureCover(Context context) {
    }
}
