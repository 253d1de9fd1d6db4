/*
 * Listener that receives one newly pushed host post at a time.
 */
package cmj.app_news.ui.live.liveupdate;

import cmj.baselibrary.data.result.GetLiveHostSpeakResult;

/**
 * 收到主持人新发言
 */
public interface UpdateLiveHost {
    void updateHostItem(GetLiveHostSpeakResult result);
}
