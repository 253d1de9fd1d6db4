/*
 * Centered dialog where the user types a coupon code. The sure button passes the raw text to
 * DialogSureOnSuccess and leaves the dialog open, so the caller decides when to dismiss. The
 * cancel button only dismisses. Only the two-argument listener constructor sets mContext and
 * mListener, both of which onCreate and the sure button rely on.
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
import android.widget.EditText;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.tools.ScreenUtil;

/*
 * 领取优惠券弹出框
 */
@SuppressLint("ValidFragment")
public class DialogCouponAdd extends Dialog {
    TextView mTitle;
    TextView mYes;
    TextView mNo;
    Context mContext;
    /**
     * Stays null when the theme-only constructor is used, so pressing sure would throw
     * NullPointerException.
     */
    DialogSureOnSuccess mListener;
    EditText editText;

    public DialogCouponAdd(Context context, DialogSureOnSuccess listener) {
        this(context, R.style.shareDialog);
        mContext = context;
        mListener = listener;
    }

    public DialogCouponAdd(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_dialog_coupon_add);
        Window window = getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Dialog is 80% of screen width, e.g. 1080 px gives 864 px, with height fitted to the
        // content.
        wlp.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.8);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        mTitle = (TextView) findViewById(R.id.message);
        mYes = (TextView) findViewById(R.id.sure);
        mNo = (TextView) findViewById(R.id.cancel);
        editText = (EditText) findViewById(R.id.editText);
        mYes.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the text as typed, which may be empty; no trimming or validation happens
                // here.
                mListener.onSuccess(editText.getText().toString());
            }
        });
        mNo.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Receives the entered coupon code from the sure button.
     */
    public interface DialogSureOnSuccess {
        public void onSuccess(String code);
    }

}
