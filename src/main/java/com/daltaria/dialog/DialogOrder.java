/*
 * Offers the same centered confirm-or-cancel box as a support DialogFragment, so the host's
 * fragment manager owns its lifetime. onCreateDialog builds a title-less Dialog with a transparent
 * background at 80 percent of the screen width. onCreateView inflates the message and buttons,
 * which the fragment places in that dialog. Confirm only calls the listener, and cancel dismisses
 * the dialog.
 */
package com.daltaria.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.tools.ScreenUtil;

/**
 * Suppresses the lint check for fragments built through a constructor with arguments instead of a
 * no-argument one.
 */
@SuppressLint("ValidFragment")
public class DialogOrder extends DialogFragment {

    /**
     * Read only for the screen width in onCreateDialog.
     */
    Context mContext;

    String mTitleString;

    TextView mTitle, mYes, mNo;

    DialogSureOnSuccess mListener;

    public DialogOrder(Context context, String content, DialogSureOnSuccess listener) {
        mContext = context;
        mTitleString = content;
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // The title feature has to be requested before setContentView, which is why this call
        // comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_order);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // On a 1080-pixel-wide screen, 1080 * 0.8 gives 864 pixels.
        wlp.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.8);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_order, container, false);
        mTitle = (TextView) view.findViewById(R.id.message);
        mYes = (TextView) view.findViewById(R.id.sure);
        mNo = (TextView) view.findViewById(R.id.cancel);
        mTitle.setText(mTitleString);
        // Confirm only notifies the listener; the dialog stays up unless the listener closes it.
        mYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSuccess();
            }
        });
        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getDialog() returns the Dialog built in onCreateDialog.
                getDialog().dismiss();
            }
        });
        return view;
    }

    public interface DialogSureOnSuccess {
        public void onSuccess();
    }
}
