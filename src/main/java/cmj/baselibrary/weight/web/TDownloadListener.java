/*
 * Hands every web download link to whichever activity handles a view intent for its URL.
 */
package cmj.baselibrary.weight.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import cmj.baselibrary.common.BaseApplication;

/**
 * 网页中的下载交给系统(浏览器)处理
 */
public class TDownloadListener implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The activity is started from the application context, which has no task of its own, so
        // the new-task flag is needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            // When nothing can open the URL, the failure is only logged.
            e.printStackTrace();
        }
    }
}
