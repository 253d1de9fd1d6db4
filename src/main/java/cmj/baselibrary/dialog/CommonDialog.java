/*
 * Centered confirm dialog with a title, optional body text, and cancel and confirm buttons. One
 * factory stores only a title; the other also stores content and optional button colors, and
 * onViewCreated applies them. A title set through setTitle wins over the title in the arguments.
 * Cancel dismisses the dialog, but confirm only passes the shown title text to the listener and
 * does not dismiss.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.TextView;

import cmj.baselibrary.R;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.util.ScreenUtils;

public class CommonDialog extends DialogFragment {

    private TextView mTitle;
    private String title;
    private TextView mContent;
    private TextView mCancle;
    private TextView mSure;

    /**
     * Stores only the title, so the body stays hidden and the buttons keep the layout's colors.
     */
    public static CommonDialog newsIntent(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        CommonDialog fragment = new CommonDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Colors must be strings that Color.parseColor accepts, such as "#FF3300", and null keeps the
     * layout's color. An invalid string throws IllegalArgumentException when the view is built.
     */
    public static CommonDialog newsIntent(String title, String content,String leftColor,String rightColor) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("leftColor",leftColor);
        bundle.putString("rightColor",rightColor);
        CommonDialog fragment = new CommonDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_common_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContent = view.findViewById(R.id.mContent);
        mCancle = view.findViewById(R.id.mCancle);
        mCancle.setOnClickListener(view1 -> dismiss());
        mSure = view.findViewById(R.id.mSure);
        // mTitle is assigned a few lines below, before any click can arrive. The dialog stays open
        // after confirm unless the listener closes it.
        mSure.setOnClickListener(view1 -> {
            if (listener != null)
                listener.OnDialogSureClick(mTitle.getText().toString());
        });
        mTitle = view.findViewById(R.id.mTitle);
        // A title from setTitle takes priority. Because it is kept in a field, it is applied again
        // whenever the view is rebuilt in the same instance.
        if (title != null) {
            mTitle.setText(title);
        } else if (getArguments() != null && getArguments().containsKey("title")) {
            String name = getArguments().getString("title");
            mTitle.setText(name);
        }
        // Body text is shown only when content was given, and in that case the title is also made
        // bold.
        if (getArguments() != null && getArguments().containsKey("content")) {
            mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(getArguments().getString("content"));
        }
        if (getArguments() != null && getArguments().getString("leftColor") != null) {
            mCancle.setTextColor(Color.parseColor(getArguments().getString("leftColor")));
        }
        if (getArguments() != null && getArguments().getString("rightColor") != null) {
            mSure.setTextColor(Color.parseColor(getArguments().getString("rightColor")));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The width is the screen width minus the pixel value DeviceUtils.dp2px returns for 120.
        // For example, if that value is 360 on a 1080-pixel-wide screen, the dialog is 720 wide.
        params.width = ScreenUtils.getScreenWidth() - DeviceUtils.dp2px(getActivity(), 120);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Stays null until setOnDialogSureClickListener is called, and confirm taps are ignored while
     * it is null.
     */
    private OnDialogSureClickListener listener;

    public interface OnDialogSureClickListener {
        void OnDialogSureClick(String title);
    }

    public void setOnDialogSureClickListener(OnDialogSureClickListener listener) {
        this.listener = listener;
    }

    /**
     * Can be called before or after the view exists: the value is stored for onViewCreated and, if
     * the view is already built, shown at once. Passing null clears the stored title but leaves
     * the text already shown.
     */
    public void setTitle(String title) {
        this.title = title;
        if (title != null && mTitle != null)
            mTitle.setText(title);
    }
}
