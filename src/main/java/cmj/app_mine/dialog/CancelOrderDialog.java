/*
 * Builds its confirmation layout in code: the text from getMessage above two buttons. Cancel
 * dismisses the dialog itself, while confirm only forwards to the page's listener. Subclasses
 * change only the question, by overriding getMessage.
 */
package cmj.app_mine.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 取消订单确认:确定时回调,由页面关闭
 */
public class CancelOrderDialog extends DialogFragment {
    /**
     * Stays null until the page sets it, and confirm does nothing while it is null. The lambda
     * reads this field at click time, so it can be set after the dialog is shown.
     */
    private View.OnClickListener onSureClickListener;

    public void setOnSureClickListener(View.OnClickListener listener) {
        this.onSureClickListener = listener;
    }

    /** 确认的提问 */
    protected String getMessage() {
        return "确定要取消该订单吗？";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog returns null when the fragment is not shown as a dialog, so the title removal
        // is guarded.
        if (getDialog() != null) getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // These padding values are in raw pixels.
        root.setPadding(48, 48, 48, 24);
        TextView message = new TextView(getActivity());
        message.setText(getMessage());
        message.setGravity(Gravity.CENTER);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(getActivity());
        Button cancel = new Button(getActivity());
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        Button sure = new Button(getActivity());
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            if (onSureClickListener != null) onSureClickListener.onClick(v);
        });
        // Width 0 with weight 1 on both buttons splits the row evenly between cancel and confirm.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }
}
