/*
 * Asks the user about an update, showing a version label, release notes and three choices.
 * "Update" and "never" are passed to OnVersionClickListener, while "later" only dismisses.
 * getIntance stores the notes and the version in the arguments bundle. onStart sizes the window to
 * the screen width minus 40 dp, centers it, and blocks outside touches and the back key.
 */
package com.evvovo.ui.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.util.ScreenUtils;

import com.evvovo.R;

public class VersionDialog extends DialogFragment {
    private OnVersionClickListener listener;

    public static VersionDialog getIntance(String msg, String version) {
        Bundle bundle = new Bundle();
        // A null message falls back to a fixed default note, and a null version becomes "". This
        // way onViewCreated never reads null.
        bundle.putString(BaseConstant.DATA_KEY, (msg == null ? "修复若干bug，提升运行速度！" : msg));
        bundle.putString("Version", version == null ? "" : version);
        VersionDialog dialog = new VersionDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.app_dialog_version_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView mVersion = view.findViewById(R.id.mVersion);
        mVersion.setText(getArguments().getString("Version"));

        TextView mMessage = view.findViewById(R.id.mMessage);
        // Newlines become <br> before Html.fromHtml, because HTML rendering merges raw line
        // breaks. For example, "a\nb" shows on two lines. Any HTML tags in the message are
        // rendered as well.
        mMessage.setText(Html.fromHtml(getArguments().getString(BaseConstant.DATA_KEY).replaceAll("\\n", "<br>")));
        // Update does not dismiss the dialog. The listener decides what happens next.
        view.findViewById(R.id.mUpdate).setOnClickListener(v -> {
            if (listener != null) {
                listener.OnUpdate();
            }
        });
        view.findViewById(R.id.mAfter).setOnClickListener(v -> {
            dismiss();
        });

        // "Never" also leaves the dialog open unless the listener closes it.
        view.findViewById(R.id.mNever).setOnClickListener(v -> {
            if (listener != null) {
                listener.OnNever();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // For example, a 1080 px screen at density 3 gives 1080 - 120 = 960 px, which leaves about
        // 20 dp on each side.
        params.width = ScreenUtils.getScreenWidth() - DeviceUtils.dp2px(getActivity(), 40);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        getDialog().setCanceledOnTouchOutside(false);

        // 屏蔽返回键
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        });

    }

    /**
     * Set this after creation. With no listener, the update and never buttons do nothing.
     */
    public void setOnVersionClickListener(OnVersionClickListener listener) {
        this.listener = listener;
    }

    public interface OnVersionClickListener {
        void OnNever();

        void OnUpdate();
    }
}
