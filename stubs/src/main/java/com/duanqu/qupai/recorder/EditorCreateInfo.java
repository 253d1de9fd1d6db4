// Stand-in for EditorCreateInfo (com.duanqu.qupai.recorder): what the Qupai record page is asked to produce.
// The stand-in recorder produces nothing, so the settings are not kept.
package com.duanqu.qupai.recorder;

import android.content.Intent;

import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;

public class EditorCreateInfo {

    public void setSessionCreateInfo(VideoSessionCreateInfo info) {
    }

    public void setNextIntent(Intent intent) {
    }

    public void setOutputThumbnailSize(int width, int height) {
    }

    public void setOutputVideoPath(String path) {
    }

    public void setOutputThumbnailPath(String path) {
    }
}
