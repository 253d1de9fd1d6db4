/*
 * Displays a centered confirmation box, 80 percent of the screen width, whose message text comes
 * from the constructor. The confirm button only calls the supplied listener and leaves closing the
 * dialog to it; the other button dismisses the dialog.
 */
package com.daltaria.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.tools.ScreenUtil;

@SuppressLint("ValidFragment")
public class DialogLoginOut extends Dialog {

    Context mContext;

    String mTitleString;

    TextView mTitle, mYes, mNo;

    /**
     * Callback run when the confirm button is tapped; it is called without a null check, so it
     * must be non-null.
     */
    DialogSureOnSuccess mListener;

    public DialogLoginOut(Context context, String content, DialogSureOnSuccess listener) {
        this(context, R.style.shareDialog);
        mContext = context;
        mTitleString = content;
        mListener = listener;
    }

    public DialogLoginOut(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_dialog_order);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // On a 1080-pixel-wide screen this gives 1080 * 0.8 = 864 pixels, cast down to int.
        wlp.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.8);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        mTitle = (TextView) findViewById(R.id.message);
        mYes = (TextView) findViewById(R.id.sure);
        mNo = (TextView) findViewById(R.id.cancel);
        mTitle.setText(mTitleString);
        mYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSuccess();
            }
        });
        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses dismiss() rather than cancel(), so no cancel listener runs.
                DialogLoginOut.this.dismiss();
            }
        });

    }

    /**
     * Implemented by the caller to act on confirmation.
     */
    public interface DialogSureOnSuccess {
        public void onSuccess();
    }
}
