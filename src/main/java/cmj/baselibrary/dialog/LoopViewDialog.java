/*
 * Shows a full-width bottom sheet holding a LoopView wheel filled with a string list from the
 * fragment arguments. The static factory stores the list in a Bundle, and onViewCreated hands it
 * to the wheel and wires the two buttons. onStart pins the window to the bottom edge. Confirm
 * passes the wheel's selected index, not the string, to the listener and leaves the dialog open,
 * so the listener decides when to dismiss; cancel only dismisses.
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
import cmj.baselibrary.weight.loopview.LoopView;

import java.util.ArrayList;

/**
 * LoopView选择框
 */
public class LoopViewDialog extends DialogFragment {
    /**
     * Null until setOnDialogSureClickListener is called.
     */
    private OnDialogSureClickListener listener;
    private ArrayList<String> titles;
    private LoopView mLoopView;

    public static LoopViewDialog newsIntent(ArrayList<String> data) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("data", data);
        LoopViewDialog dialog = new LoopViewDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.base_dialog_loopview_layout, container, false);

        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titles = getArguments().getStringArrayList("data");
        view.findViewById(R.id.mCancle).setOnClickListener(v -> {
            dismiss();
        });
        // The handler reads mLoopView only when clicked, which happens after it is assigned below,
        // so this wiring order does not matter.
        view.findViewById(R.id.mSure).setOnClickListener(v -> {
            if (listener != null) {
                // Without a listener the confirm button does nothing, not even dismiss.
                listener.OnDialogSureClick(mLoopView.getSelectedItem());
            }
        });
        mLoopView = (LoopView) view.findViewById(R.id.mLoopView);
        mLoopView.setItems(titles);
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

    public interface OnDialogSureClickListener {
        /**
         * Receives the wheel's selected position as an index into the list given to newsIntent.
         */
        void OnDialogSureClick(int positions);
    }

    public void setOnDialogSureClickListener(OnDialogSureClickListener listener) {
        this.listener = listener;
    }


}
