/*
 * A bottom-anchored, full-width dialog fragment that collects comment text and posts it through
 * App.requestJsonData as a BeanSetInteractComment1. The request carries clueid and headid, plus
 * the user's id and name when logged in, or nulls otherwise. sourceCommentListener handles the
 * reply: it shows the server message, and when the first result's state is positive it notifies
 * myListener and dismisses the dialog. All inputs arrive through the constructor and live only in
 * fields.
 */
package com.daltaria.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.BeanSetInteractComment1;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetSourceCommentBean;

@SuppressLint("ValidFragment")
public class FragmentIShowCommentDialog extends DialogFragment {
    /**
     * Optional placeholder for the input box; null keeps whatever hint the layout defines.
     */
    String editHint = null;

    /**
     * clueid and headid are copied unchanged into every request this dialog sends; myListener is
     * told about each accepted comment.
     */
    public FragmentIShowCommentDialog(Context context, String clueid, MyIshowCommentCommitListener myListener, String headid, String editHint) {
        this.clueid = clueid;
        this.myListener = myListener;
        this.context = context;
        this.headid = headid;
        this.editHint = editHint;
    }

    Context context;
    private TextView mBack, mCommit;
    private EditText mEditText;
    MyIshowCommentCommitListener myListener;
    private String clueid;
    String headid;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the window with the HalfScreenDialog style and no title, pinned to the bottom at
        // full width and content height.
        Dialog dialog = new Dialog(getActivity(), R.style.HalfScreenDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_ishow_comment);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // DialogFragment places the view returned here into the dialog from onCreateDialog, so the
        // listeners are attached to this inflated copy.
        View view = inflater.inflate(R.layout.fragment_dialog_ishow_comment, container, false);
        mBack = (TextView) view.findViewById(R.id.mBack);
        mCommit = (TextView) view.findViewById(R.id.mCommit);
        mEditText = (EditText) view.findViewById(R.id.mEditText);
        if (editHint != null) {
            mEditText.setHint(editHint);
        }
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        mCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any text of at least one character is sent, including whitespace only; empty
                // input shows a short toast instead.
                if (mEditText.getText() != null && mEditText.getText().length() >= 1) {
                    BeanSetInteractComment1 sourceComment = new BeanSetInteractComment1();
                    sourceComment.clueid = clueid;
                    // The stored user id string is parsed with Integer.valueOf, so a non-numeric
                    // id throws NumberFormatException; users who are not logged in send null for
                    // both id and name.
                    sourceComment.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getUser_2().userid) : null;
                    sourceComment.username = App.getInstance().isLogin() ? App.getInstance().getUser_2().userName : null;
                    sourceComment.comment = mEditText.getText().toString();
                    sourceComment.headid = headid;
                    // The reply is delivered to sourceCommentListener; the third argument is
                    // passed as null.
                    App.getInstance().requestJsonData(sourceComment,
                            new sourceCommentListener(), null);
                } else {
                    Toast.makeText(getActivity(), "评论不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * Acts only on verified responses; when verification is false nothing happens and the dialog
     * stays open.
     */
    class sourceCommentListener implements Response.Listener<BaseBeanRsp<SetSourceCommentBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SetSourceCommentBean> response) {
            if (response.verification) {
                if (getActivity() != null) {
                    // Reads element 0 of data, so the response must contain at least one item; the
                    // getActivity check skips the toast once the fragment is detached.
                    Toast.makeText(getActivity(), response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
                // Any positive state counts as accepted here, unlike the dynamic variant, which
                // requires exactly 1.
                if (response.data.get(0).state > 0) {
                    myListener.commit();
                    // getDialog can be null if the fragment was already dismissed before the reply
                    // arrived.
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host to refresh after a comment is accepted; it is called once per
     * successful reply.
     */
    public interface MyIshowCommentCommitListener {
        public void commit();
    }
}
