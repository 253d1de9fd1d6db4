/*
 * Callback told when a page in the web view starts loading and when it finishes.
 */
package cmj.baselibrary.weight.web;

/**
 * 网页加载开始与结束的监听
 */
public interface OnPageStateListener {

    void onPageStarted();

    void onPageFinished();
}
