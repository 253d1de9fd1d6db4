/*
 * Shows a titled single-choice list built from a string list in the fragment arguments, with the
 * item equal to a given current value preselected. The static factory packs the list, title and
 * current value into a Bundle, and onViewCreated reads them back. It then adds one radio button
 * per item, using the item's list index as its view id, and wires cancel and confirm. Confirm
 * closes the dialog and passes the chosen string to the listener, but only when it differs from
 * the current value.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.baselibrary.R;
import cmj.baselibrary.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 通用选择类弹框
 */

public class CommonPickDialog extends DialogFragment {

    /**
     * Set through setOnClickSureListener; while null, confirm only closes the dialog.
     */
    private OnClickSureListener mListener;
    /**
     * Read from arguments in onViewCreated and indexed by the checked radio button id in the
     * confirm handler.
     */
    private ArrayList<String> data;

    public static CommonPickDialog newsInstance(ArrayList<String> data, String title, String msg) {
        CommonPickDialog dialog = new CommonPickDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("data", data);
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.base_dialog_common_pick_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        data = getArguments().getStringArrayList("data");
        String title = getArguments().getString("title");
        final String msg = getArguments().getString("msg");

        // Without a list there is nothing to pick, so the dialog closes before the title or any
        // button is bound.
        if (data == null) {
            dismiss();
            return;
        }
        ((TextView) view.findViewById(R.id.mTitle)).setText(title);

        view.findViewById(R.id.mCancle).setOnClickListener(v -> {
            dismiss();
        });
        final RadioGroup group = (RadioGroup) view.findViewById(R.id.mRadioGroup);
        // Stays 0 until an item equals msg, so the first item is checked when nothing matches; for
        // data [A, B, C] and msg B it becomes 1.
        int checkID = 0;
        for (int i = 0; i < data.size(); i++) {
            group.addView(getRadioButton(data.get(i), i), new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (checkID == 0 && data.get(i).equals(msg)) {
                checkID = i;
            }
        }
        group.check(checkID);
        view.findViewById(R.id.mSure).setOnClickListener(v -> {
            dismiss();
            // Any exception from the lookup or the listener is printed instead of propagating out
            // of the click.
            try {
                if (mListener != null) {
                    // The checked id can index data because each button's id was set to its list
                    // index.
                    String d = data.get(group.getCheckedRadioButtonId());
                    // Picking the value that was already current fires no callback.
                    if (!d.equals(msg)) {
                        mListener.onClick(d);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private RadioButton getRadioButton(String s, int i) {
        RadioButton rb = new RadioButton(getActivity());
        rb.setTextColor(getResources().getColor(R.color.base_title_black));
        rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.base_sp_16));
        rb.setText(s);
        // The id doubles as the item's index in data, which the confirm handler relies on.
        rb.setId(i);
        return rb;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.CENTER_VERTICAL;
        // Width is the screen width minus the base_dp_30 dimension, centred vertically, with
        // height fitting the content.
        p.width = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.base_dp_30);
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    public interface OnClickSureListener {
        void onClick(String data);
    }

    public void setOnClickSureListener(OnClickSureListener listener) {
        this.mListener = listener;
    }


}
