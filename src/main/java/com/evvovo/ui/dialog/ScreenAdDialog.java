/*
 * Shows an advertisement image from a URL with rounded corners and a close button, and reports
 * taps on the image through OnAdClickListener. The URL travels in the arguments bundle set by
 * getIntance, so it survives fragment recreation. The listener is a plain field that the caller
 * must set and that is not restored. onStart makes the window transparent, centers it at its
 * content size, and blocks outside touches and the back key, so it closes only through the close
 * button or whatever the listener does.
 */
package com.evvovo.ui.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.util.GlideAppUtil;

import com.evvovo.R;

public class ScreenAdDialog extends DialogFragment {
    private OnAdClickListener listener;

    public static ScreenAdDialog getIntance(String imgUrl) {
        Bundle bundle = new Bundle();
        // A null URL is stored as "", so getString in onViewCreated never returns null.
        bundle.putString(BaseConstant.DATA_KEY, imgUrl == null ? "" : imgUrl);
        ScreenAdDialog dialog = new ScreenAdDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the content view is set, which is why it runs
        // before inflation here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.app_dialog_screen_ad_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.mCancle).setOnClickListener(v -> {
            dismiss();
        });

        ImageView imageView = view.findViewById(R.id.mImageView);
        // The image loads through GlideAppUtil with SQUARE as its default type and 6 as the
        // rounding argument.
        GlideAppUtil.glideRounded(getActivity(), getArguments().getString(BaseConstant.DATA_KEY), imageView, GlideAppUtil.DEFULT_TYPE.SQUARE, 6);

        // Tapping the image does not dismiss the dialog. Closing is left to the listener.
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnAdClick();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A fully transparent background lets the rounded layout show without the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        getDialog().setCanceledOnTouchOutside(false);

        // 屏蔽返回键
        getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        });

    }

    /**
     * Set this after creation. It is not kept in the arguments, so a recreated dialog has no
     * listener.
     */
    public void setOnAdClickListener(OnAdClickListener listener) {
        this.listener = listener;
    }

    public interface OnAdClickListener {
        void OnAdClick();
    }
}
