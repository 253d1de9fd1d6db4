/*
 * Shows a titleless dialog with a transparent window background and one message, and closes on any
 * tap. The message is kept in the fragment arguments, so it survives recreation. newsIntent sets
 * it, setMsg updates it, and onCreateView reads it back into the view.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cmj.baselibrary.R;

/**
 * 获得金币提示
 */
public class AddGoldDialog extends DialogFragment {
    private static final String KEY_MSG = "msg";
    private TextView mTextView;

    /**
     * Builds the instance together with its argument Bundle. setMsg and onCreateView call
     * getArguments() without a null check, so instances must come from here.
     */
    public static AddGoldDialog newsIntent(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MSG, msg);
        AddGoldDialog fragment = new AddGoldDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setMsg(String msg) {
        getArguments().putString(KEY_MSG, msg);
        // mTextView is null until onCreateView runs; in that case only the argument changes, and
        // the new view picks it up when it is created.
        if (mTextView != null) {
            mTextView.setText(msg);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.base_dialog_add_gold, container, false);
        mTextView = view.findViewById(R.id.mTextView);
        mTextView.setText(getArguments().getString(KEY_MSG));
        view.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // ColorDrawable(0) is fully transparent, so only the inflated layout shows. This runs on
        // every start, so it is reapplied when the dialog comes back.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
