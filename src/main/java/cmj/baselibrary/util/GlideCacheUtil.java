/*
 * Reports and clears Glide's image caches. The size is the total length of the files under the
 * default disk cache folder inside the app cache directory.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * Glide图片缓存:大小与清除
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * 磁盘缓存大小,如"1.2MB"
     */
    public String getCacheSize(Context context) {
        long size = getFolderSize(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
        if (size < 1024) {
            // Units change at 1024: 1536 bytes shows as 1KB because of integer division, and
            // 3145728 bytes shows as 3.0MB.
            return size + "B";
        } else if (size < 1024 * 1024) {
            return size / 1024 + "KB";
        }
        return String.format("%.1fMB", size / 1024f / 1024f);
    }

    /**
     * 清除内存缓存(主线程)和磁盘缓存(子线程)
     */
    public void clearImageAllCache(Context context) {
        // Glide allows clearMemory only on the main thread and clearDiskCache only off it. From
        // the main thread both run, with the disk part on a new thread; from other threads only
        // the disk cache is cleared.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
            new Thread(() -> Glide.get(context).clearDiskCache()).start();
        } else {
            Glide.get(context).clearDiskCache();
        }
    }

    private long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }
}
