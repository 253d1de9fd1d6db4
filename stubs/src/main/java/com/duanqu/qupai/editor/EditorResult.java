// Stand-in for EditorResult (com.duanqu.qupai.editor): reads a Qupai record page's result intent
// (extras "path", "thumbnail", "duration").
package com.duanqu.qupai.editor;

import android.content.Intent;

public class EditorResult {

    private final Intent data;

    public EditorResult(Intent data) {
        this.data = data;
    }

    public String getPath() {
        return data.getStringExtra("path");
    }

    public String getThumbnail() {
        return data.getStringExtra("thumbnail");
    }

    public int getDuration() {
        return data.getIntExtra("duration", 0);
    }
}
