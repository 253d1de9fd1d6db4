// Stand-in for playerbase's OnVideoViewEventHandler (com.kk.taurus.playerbase): handles the events a BaseVideoView
// reports; the base handling does nothing.
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.widget.BaseVideoView;

public class OnVideoViewEventHandler {
    /**
     * The body is empty here, so cover requests go unanswered. Playerbase's handler pauses,
     * resumes, stops or retries the view on them.
     */
    public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
    }
}
