// Stand-in for EditorCreateInfo (com.duanqu.qupai.recorder): what the Qupai record page is asked to produce.
// The stand-in record page (the phone's camera) keeps only where the clip and its first frame go.
package com.duanqu.qupai.recorder;

import android.content.Intent;

import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;

public class EditorCreateInfo {

    String outputVideoPath;
    String outputThumbnailPath;

    public void setSessionCreateInfo(VideoSessionCreateInfo info) {
    }

    public void setNextIntent(Intent intent) {
    }

    public void setOutputThumbnailSize(int width, int height) {
    }

    public void setOutputVideoPath(String path) {
        outputVideoPath = path;
    }

    public void setOutputThumbnailPath(String path) {
        outputThumbnailPath = path;
    }

    /** The record page's intent: where the clip and its first frame go. */
    public Intent recordPage(android.content.Context context) {
        return new Intent(context, RecordPageActivity.class)
                .putExtra(RecordPageActivity.PATH, outputVideoPath)
                .putExtra(RecordPageActivity.THUMBNAIL, outputThumbnailPath);
    }
}
