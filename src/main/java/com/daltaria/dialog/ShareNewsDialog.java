/*
 * Bottom share panel. Each platform button maps to a SHARE_MEDIA value, the dialog closes, and
 * Share.goShare receives the activity, the share data and that platform. An optional listener is
 * then told the enum name of the chosen platform. Cancel, or any view without a mapping, only
 * closes the panel.
 */
package com.daltaria.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.daltaria.R;
import com.daltaria.share.Share;
import com.daltaria.share.ShareData;
import com.daltaria.tools.ScreenUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 底部分享面板：选平台后用Share分享，并把平台名告诉ShareListener
 */
public class ShareNewsDialog extends Dialog implements View.OnClickListener {
    /**
     * Required because both the width lookup and Share.goShare use it.
     */
    Activity activity;
    ShareData shareData;
    ShareListener shareListener;

    /**
     * Receives SHARE_MEDIA.name(), for example "WEIXIN_CIRCLE" for the pengyouquan button.
     */
    public interface ShareListener {
        void setShare(String platformName);
    }

    public ShareNewsDialog(Activity activity, ShareData shareData) {
        this(activity, R.style.shareDialog);
        this.activity = activity;
        this.shareData = shareData;
    }

    public ShareNewsDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Optional and may be set any time before a click. While it is null, no callback is made.
     */
    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(activity);
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.weixin).setOnClickListener(this);
        findViewById(R.id.pengyouquan).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.qzone).setOnClickListener(this);
        findViewById(R.id.sina).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for cancel and for any id not listed below, which turns the click into a
        // plain dismiss.
        SHARE_MEDIA media = null;
        switch (v.getId()) {
            case R.id.weixin:
                media = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.pengyouquan:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.qq:
                media = SHARE_MEDIA.QQ;
                break;
            case R.id.qzone:
                media = SHARE_MEDIA.QZONE;
                break;
            case R.id.sina:
                media = SHARE_MEDIA.SINA;
                break;
        }
        // Dismisses in every case, so the panel is gone before the share flow starts.
        dismiss();
        if (media != null) {
            Share.goShare(activity, shareData, media);
            if (shareListener != null) {
                // Called right after goShare returns. It carries the platform name, not any share
                // result.
                shareListener.setShare(media.name());
            }
        }
    }
}
