/*
 * Gives page JavaScript one method that opens the news image viewer for a list of image URLs at a
 * given index.
 */
package cmj.app_news.ui.news.common;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cmj.app_news.ui.news.ScanNewsImageActivity;

/**
 * javascript接口类
 */
public class CommonJS {

    private Context mContext;
    public CommonJS(Context context) {
        this.mContext=context;
    }

    /**
     * javascript跳转方法，点击新闻中图片方法
     *
     * @param imgs  图片集合
     * @param count 索引位置
     */
    @JavascriptInterface
    public void goToScanImages(String[] imgs, int count) {
        // A null or empty image array is ignored, so no viewer is started.
        if (imgs != null && imgs.length > 0) {
            Intent intent = ScanNewsImageActivity.newsIntent(mContext,imgs, count);
            mContext.startActivity(intent);
        }
    }
}
