/*
 * Builds two centred lines in code from the values given to setGoldMsg, and closes on any tap. The
 * texts are set only in onCreateView, so setGoldMsg must be called before the view is created.
 */
package cmj.app_mine.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 签到成功:本次获得的金币,再连续签到几天可得的额外金币;点击关闭
 */
public class SignDialog extends DialogFragment {
    private int gold;
    private int daysLeft;
    private int bonus;

    public void setGoldMsg(int gold, int daysLeft, int bonus) {
        this.gold = gold;
        this.daysLeft = daysLeft;
        this.bonus = bonus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView title = new TextView(getActivity());
        title.setGravity(Gravity.CENTER);
        title.setText("签到成功 +" + gold + "金币");
        root.addView(title);
        TextView message = new TextView(getActivity());
        message.setGravity(Gravity.CENTER);
        // When daysLeft is 0 or less the bonus is ignored and the fixed seven-day text shows. For
        // example, daysLeft 2 with bonus 20 reads as two more days for 20 extra gold.
        message.setText(daysLeft > 0 ? "再连续签到" + daysLeft + "天可额外获得" + bonus + "金币" : "已连续签到7天");
        root.addView(message);
        root.setOnClickListener(v -> dismiss());
        return root;
    }
}
