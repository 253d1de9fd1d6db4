/*
 * Shows a full-width bottom sheet of four report reasons plus a cancel button. Tapping a reason
 * closes the dialog first. Then, if a listener is registered, it receives a numeric reason id and
 * a matching label. Cancel only closes. onStart pins the window to the bottom edge at full width.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cmj.baselibrary.R;

public class ReportDialog extends DialogFragment {

    /**
     * Null until setOnClickCommitListener is called; until then the reasons only close the dialog.
     */
    private OnClickCommit listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.base_dialog_report_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.mCancle).setOnClickListener(v -> {
            dismiss();
        });
        // The ids do not follow the row order: the rows from mReason0 to mReason3 send 2, 1, 3 and
        // 4 respectively.
        view.findViewById(R.id.mReason0).setOnClickListener(v -> {
            // Dismiss comes before the callback, so the dialog closes even when no listener is
            // set.
            dismiss();
            if (listener != null) {
                listener.onClick(2, "营销诈骗");
            }
        });
        view.findViewById(R.id.mReason1).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(1, "淫秽色情");
            }
        });
        view.findViewById(R.id.mReason2).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(3, "地域攻击");
            }
        });
        view.findViewById(R.id.mReason3).setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                listener.onClick(4, "其他理由");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用

        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;     // 新宽度
        p.gravity = Gravity.BOTTOM;
        p.height = p.WRAP_CONTENT;
        dialogWindow.setAttributes(p);     // 设置生效
    }

    public interface OnClickCommit {
        /**
         * reasonId is the number the tapped row sends, from 1 to 4, and reasonStr is its label.
         */
        void onClick(int reasonId, String reasonStr);
    }

    public void setOnClickCommitListener(OnClickCommit listener) {
        this.listener = listener;
    }




}
