/*
 * Feeds page load progress to an optional progress bar and answers a page's file-upload request by
 * opening a system picker limited to images. The callback the WebView supplies is kept in a field.
 * The picked file comes back to the activity's onActivityResult under
 * BaseConstant.WEBVIEW_CHOOSER_RESULT_CODE, where the stored callback can be fetched through the
 * getters and cleared through the setters.
 */
package cmj.baselibrary.weight.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cmj.baselibrary.constant.BaseConstant;

/**
 * 显示加载进度,网页选择文件时打开系统文件选择,结果由页面的onActivityResult交回
 */
public class TWebChromeClient extends WebChromeClient {
    private Activity mActivity;
    private ProgressBar mProgressBar;
    /**
     * Callback stored by openFileChooser, the single-file chooser path.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback stored by onShowFileChooser. Because that method returns true, the WebView waits
     * for this callback to be answered.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    public TWebChromeClient(Activity activity) {
        this.mActivity = activity;
    }

    public void setProgerssBar(ProgressBar progressBar) {
        this.mProgressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The bar is optional; with none set, progress is ignored.
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
        }
    }

    /**
     * Android 5.0以下的文件选择
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        uploadMessage = valueCallback;
        openImageChooser();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        uploadMessageAboveL = filePathCallback;
        openImageChooser();
        // Returning true tells the WebView that this class will answer the callback.
        return true;
    }

    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only images are offered, whatever accept types the page asked for in fileChooserParams.
        intent.setType("image/*");
        mActivity.startActivityForResult(Intent.createChooser(intent, null), BaseConstant.WEBVIEW_CHOOSER_RESULT_CODE);
    }

    public ValueCallback<Uri> getUploadMessage() {
        return uploadMessage;
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public ValueCallback<Uri[]> getUploadMessageAboveL() {
        return uploadMessageAboveL;
    }

    public void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMessageAboveL) {
        this.uploadMessageAboveL = uploadMessageAboveL;
    }
}
