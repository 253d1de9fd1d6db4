/*
 * Last onboarding page: an image, a start button gated by an agreement checkbox, and a clickable
 * agreement link. Checking the box enables the start button in its normal colours. Unchecking
 * disables it and greys it out. Start saves the current version code, opens MainActivity with
 * AGREEMENT set to true, and finishes the host activity. The link text is parsed from HTML, and
 * each URL in it gets a ClickableSpan that opens the URL through UIRouter.
 */
package com.evvovo.ui;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.util.SPUtils;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.evvovo.R;

public class GuideSpecialFragment extends BaseFragment {
    private AppCompatImageView mImageView;

    /**
     * Shared-preferences key under which start stores the app version code.
     */
    private String versionCodeKey = "versionCode";

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_guide_special;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int res = savedInstanceState.getInt(BaseConstant.DATA_KEY);
            // A missing key reads as 0, which is skipped.
            if (res > 0)
                mImageView.setImageResource(res);
        }
    }

    @Override
    public void initView() {
        mImageView = contentView.findViewById(R.id.mImageView);
        ImageView mStart = contentView.findViewById(R.id.mStart);
        CheckBox mCheckAgreement = contentView.findViewById(R.id.mCheckAgreement);
        mCheckAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mStart.setEnabled(isChecked);
            // reset gives the identity matrix, meaning the original colours; saturation 0 renders
            // the button in greys.
            ColorMatrix matrix = new ColorMatrix();
            if (isChecked)
                matrix.reset();
            else
                matrix.setSaturation(0);
            mStart.setColorFilter(new ColorMatrixColorFilter(matrix));
        });
        mStart.setOnClickListener(v -> {
            // Stores the running version code under versionCodeKey before leaving the guide.
            SPUtils.getInstance().put(versionCodeKey, DeviceUtils.getVersionCode(mActivity));
            Bundle bundle = new Bundle();
            bundle.putBoolean("AGREEMENT", true);
            ActivityUtil.startActivity(bundle, MainActivity.class);
            // Finishing the host activity removes the guide from the back stack once MainActivity
            // is started.
            mActivity.finish();
        });
        TextView mAgreementValue = contentView.findViewById(R.id.mAgreementValue);
        // The link target is an app route URI with type=10, which setLinkClickable hands to
        // UIRouter when tapped.
        mAgreementValue.setText(getClickableHtml("已阅读同意<a href=\"" + "sqrb://app/agreement?type=10" + "\">《隐私协议》</a>"));
        // LinkMovementMethod is needed for the spans to receive taps, and the transparent
        // highlight hides the press background.
        mAgreementValue.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreementValue.setHighlightColor(Color.TRANSPARENT);
    }


    /**
     * Adds a ClickableSpan over the same start, end and flags as the given URLSpan. Its click
     * opens the span's URL through UIRouter from the host activity.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                UIRouter.getInstance().openUri(getActivity(), urlSpan.getURL(), null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {// 重写此方法可以改变超链接字体样式
                // Draws the link in the base red colour with no underline.
                ds.setColor(getResources().getColor(R.color.base_red_light));
                ds.setUnderlineText(false);//"去除超链接的下划线"
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Parses the HTML into a mutable builder and adds a click handler for each URLSpan. Text with
     * no links comes back as plain styled text.
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }
}
