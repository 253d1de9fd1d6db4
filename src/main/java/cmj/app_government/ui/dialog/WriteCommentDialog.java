/*
 * Bottom comment box shown as a DialogFragment. The send button passes the EditText itself to a
 * listener, which handles checking, submitting and clearing the text. onCreateView builds the
 * content and wires the send button. onStart then adjusts the window that exists by that point:
 * transparent, full width at the bottom, with the keyboard shown.
 */
package cmj.app_government.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import cmj.app_government.R;

/**
 * 底部写评论框:发送时把输入框交给监听者检查和提交
 */
public class WriteCommentDialog extends DialogFragment {
    /**
     * Set this before the dialog is used; while it is null, tapping send does nothing.
     */
    private OnSendClickListener listener;

    public void setSendClickListener(OnSendClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.base_dialog_write_comment, container, false);
        EditText inputET = view.findViewById(R.id.mInputET);
        view.findViewById(R.id.mSendTV).setOnClickListener(v -> {
            // Checked at click time, so a listener set after the view is built still receives
            // clicks.
            if (listener != null) {
                listener.onSendClick(inputET);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent background removes the default dialog frame, so only the layout's own
        // drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Asks for the soft keyboard to appear as soon as the dialog window is shown.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public interface OnSendClickListener {
        void onSendClick(EditText inputET);
    }
}
