/*
 * Bottom sheet with reply, report, delete and cancel entries. Callers set the three listeners and
 * visibility flags before it is shown. onViewCreated copies them onto the views once, so changes
 * made after the view exists are not applied. Only cancel dismisses here; the other listeners must
 * close the dialog themselves if they need to.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cmj.baselibrary.R;

/**
 * 评论操作:回复、举报、删除(自己的评论)
 */
public class CommentItemDialog extends DialogFragment {
    private View.OnClickListener replyListener;
    private View.OnClickListener reportListener;
    private View.OnClickListener delListener;
    /**
     * Reply and report are shown by default; delete is hidden unless setDelViewVisiable(true) is
     * called.
     */
    private boolean replyVisible = true;
    private boolean reportVisible = true;
    private boolean delVisible;

    public void setReplyClickListener(View.OnClickListener listener) {
        this.replyListener = listener;
    }

    public void setReportClickListener(View.OnClickListener listener) {
        this.reportListener = listener;
    }

    public void setDelClickListener(View.OnClickListener listener) {
        this.delListener = listener;
    }

    public void setReplyViewVisiable(boolean visible) {
        this.replyVisible = visible;
    }

    public void setReportViewVisiable(boolean visible) {
        this.reportVisible = visible;
    }

    public void setDelViewVisiable(boolean visible) {
        this.delVisible = visible;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_comment_item, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind(view.findViewById(R.id.mReplyTV), replyVisible, replyListener);
        bind(view.findViewById(R.id.mReportTV), reportVisible, reportListener);
        bind(view.findViewById(R.id.mDelTV), delVisible, delListener);
        view.findViewById(R.id.mCancle).setOnClickListener(v -> dismiss());
    }

    /**
     * Hidden entries use GONE rather than INVISIBLE, so they take no space and the remaining
     * entries close up. A null listener is passed through as it is.
     */
    private static void bind(View view, boolean visible, View.OnClickListener listener) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.setOnClickListener(listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Transparent background, bottom gravity and full width are set in onStart, so they are
        // applied again on every start of the fragment.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
