/*
 * Listener that receives one newly pushed audience comment at a time.
 */
package cmj.app_news.ui.live.liveupdate;

import cmj.baselibrary.data.result.GetLiveDiscussResult;

/**
 * 收到网友新发言
 */
public interface UpdateLiveDiscuss {
    void updateDiscussItem(GetLiveDiscussResult result);
}
