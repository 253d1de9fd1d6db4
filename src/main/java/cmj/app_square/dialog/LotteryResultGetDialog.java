/*
 * Shows the prize-win popup: the grade and award name are read from the fragment arguments when
 * the view is created, written into two text views once it exists, and the window is restyled in
 * onStart. Callers must put both argument keys before the dialog is shown. The close button
 * dismisses the dialog. The share button only forwards to the listener given through
 * setOnShareListener, so the caller decides what sharing does and whether the dialog then closes.
 */
package cmj.app_square.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cmj.app_square.R;

/**
 *
 * @describe 中奖弹出框
 */

public class LotteryResultGetDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Argument key for the int prize grade; if it is missing, onCreateView falls back to -1.
     */
    public static final String LOTTERY_RESULT_GETIT_GRADE = "LOTTERY_RESULT_GETIT_GRADE";//中奖等级
    public static final String LOTTERY_RESULT_GETIT_NAME = "LOTTERY_RESULT_GETIT_NAME";//中奖名称

    private View del, share;
    private int grade;
    private String awardname;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The arguments bundle is read here, before the layout is inflated, so both fields are set
        // by the time onViewCreated fills the text views.
        Bundle b = getArguments();
        grade = b.getInt(LOTTERY_RESULT_GETIT_GRADE, -1);
        awardname = b.getString(LOTTERY_RESULT_GETIT_NAME, "");
        return inflater.inflate(R.layout.dialog_lottery_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        del = view.findViewById(R.id.dialog_result_get_del);
        share = view.findViewById(R.id.dialog_result_get_share);
        TextView jiang = (TextView) view.findViewById(R.id.dialog_result_get_jiang);
        TextView info = (TextView) view.findViewById(R.id.dialog_result_get_info);

        // The int grade goes through %s, so grade 2 shows as "2等奖" and a missing grade shows as
        // "-1等奖".
        jiang.setText(String.format("%s等奖", grade));
        info.setText(awardname);

        del.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        // A color of 0 is fully transparent, so only the layout's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();//获取屏幕信息
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Top gravity with a full-width, content-height window pins the popup as a strip along the
        // top edge of the screen.
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        // With both flags false, neither the back key nor a tap outside closes the popup; only the
        // close button does.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_result_get_del) {
            dismiss();
        } else if (v.getId() == R.id.dialog_result_get_share) {
            // The dialog stays open after a share click, and setOnShareListener must have been
            // called before the user can reach this branch.
            onShareListener.onShareClickListener();
        }
    }

    private OnShareListener onShareListener;

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public interface OnShareListener {
        void onShareClickListener();
    }
}
