/*
 * Two full-width buttons built in code, each forwarding to its own optional listener. The lambdas
 * read the listener fields when clicked rather than when built. Neither button dismisses, so the
 * page closes the dialog after a choice.
 */
package cmj.app_mine.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 修改性别:男、女;监听可在show之后设置
 */
public class NotifySexDialog extends DialogFragment {
    private View.OnClickListener maleClickListener;
    private View.OnClickListener femaleClickListener;

    /**
     * Works as a setter despite its name; passing null makes the male button inert.
     */
    public void choiceMaleClickListener(View.OnClickListener listener) {
        maleClickListener = listener;
    }

    public void choiceFemaleClickListener(View.OnClickListener listener) {
        femaleClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded because getDialog can be null when the fragment is not shown as a dialog.
        if (getDialog() != null) getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        Button male = new Button(getActivity());
        male.setText("男");
        male.setOnClickListener(v -> {
            if (maleClickListener != null) maleClickListener.onClick(v);
        });
        Button female = new Button(getActivity());
        female.setText("女");
        female.setOnClickListener(v -> {
            if (femaleClickListener != null) femaleClickListener.onClick(v);
        });
        root.addView(male, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(female, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
