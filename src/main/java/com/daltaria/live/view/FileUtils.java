/*
 * Builds a path for a new .mp4 file named by the current millisecond. It uses the app's external
 * files directory, or internal files when external storage is unavailable and that call returns
 * null.
 */
package com.daltaria.live.view;

import android.content.Context;

import java.io.File;

/**
 * 录制视频的输出文件
 */
public class FileUtils {

    /**
     * 应用私有目录下一个新的视频文件路径
     */
    public static String newOutgoingFilePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
