/*
 * Shows a modal privacy-consent dialog whose body text holds two in-app links and which can be
 * left only through its buttons. onViewCreated binds the views and converts the HTML body into
 * styled text. In that text getClickableHtml and setLinkClickable reroute each link through
 * UIRouter, and optional button colours come from the arguments. onStart centres and sizes the
 * window and blocks dismissal by the back key or an outside touch. Disagree always dismisses,
 * while agree hands control to the listener without dismissing, or dismisses when no listener is
 * set.
 */
package cmj.baselibrary.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cmj.baselibrary.R;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.util.ScreenUtils;

import com.luojilab.component.componentlib.router.ui.UIRouter;

public class PrivacyProtocolDialog extends DialogFragment {

    /**
     * When null, the agree button just dismisses; when set, the listener is responsible for
     * closing the dialog.
     */
    private OnDialogSureClickListener listener;

    private TextView mContent;
    private TextView mCancle;
    private TextView mSure;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.base_dialog_privacy_protocol_layout, container, false);
        return view;
    }



    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContent = (TextView) view.findViewById(R.id.mContent);
        mCancle = (TextView) view.findViewById(R.id.mCancle);
        mCancle.setOnClickListener(v -> {
            dismiss();
        });
        mSure = (TextView) view.findViewById(R.id.mSure);
        mSure.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnDialogSureClick();
            } else{
                dismiss();
            }
        });
        // The a tags become URLSpans after Html.fromHtml, and getClickableHtml wraps each one so a
        // tap opens its URI through UIRouter.
        mContent.setText(getClickableHtml("请您务必审慎阅读，充分理解“服务协议”和“隐私政策”各条款内容，包括但不限于：为了向您提供即时讯息，内容分享等服务，我们需要收集您的设备信息，操作日志等个人信息。"
                + "您可以在设置中查看、变更、删除个人信息并管理你的授权。<br>"
                + "您可阅读<a href=\"" + "sqrb://app/agreement?type=11" +
                "\">《用户协议》</a>和<a href=\"" + "sqrb://app/agreement?type=10" +
                "\">《隐私政策》</a>了解详细信息。如您同意，请点击“同意”开始接受我们的服务。"));
        // Without LinkMovementMethod the TextView would not dispatch taps to the clickable spans.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight colour, so no highlight block appears when a link is pressed.
        mContent.setHighlightColor(Color.TRANSPARENT);
        // Both colours are optional argument strings passed to Color.parseColor, which throws
        // IllegalArgumentException on a string it cannot parse, such as one lacking the leading #.
        if (getArguments() != null && getArguments().containsKey("leftColor")) {
            mCancle.setTextColor(Color.parseColor(getArguments().getString("leftColor")));
        }
        if (getArguments() != null && getArguments().containsKey("rightColor")) {
            mSure.setTextColor(Color.parseColor(getArguments().getString("rightColor")));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用

        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        p.gravity = Gravity.CENTER;
        // Width is the screen width less 120dp converted to pixels, leaving 60dp on each side when
        // centred.
        p.width = ScreenUtils.getScreenWidth() - DeviceUtils.dp2px(getActivity(), 120.0F);
        p.height = p.WRAP_CONTENT;
        dialogWindow.setAttributes(p);     // 设置生效
        // These two calls, together with the key listener below, make the buttons the only way to
        // close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) { //按下的如果是BACK
                // 拦截返回事件
                return true;

            }
            // Other keys are not consumed and keep their default handling.
            return false;
        });
    }

    public interface OnDialogSureClickListener {
        void OnDialogSureClick();
    }

    public void setOnDialogSureClickListener(OnDialogSureClickListener listener) {
        this.listener = listener;
    }


    /**
     * Copies the URLSpan's start, end and flags so the new ClickableSpan covers exactly the same
     * link text; the URLSpan itself is left in place.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The link's href URI goes to UIRouter with the hosting activity as context.
                UIRouter.getInstance().openUri(getActivity(), urlSpan.getURL(), null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws link text in the base_red_light colour without the default underline.
                ds.setColor(getResources().getColor(R.color.base_red_light));
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Parses the HTML and returns a mutable copy in which every URLSpan has a matching
     * ClickableSpan laid over it; text without links comes back only parsed.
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
