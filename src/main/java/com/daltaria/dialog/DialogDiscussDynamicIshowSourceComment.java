/*
 * Shows a bottom-anchored, screen-wide dialog for posting a comment on an interactive clue, where
 * the parent id is an optional String that starts out as null. The constructors store the clue id,
 * the parent id, the action and the detail-mode flag, and onCreate sizes the window and opens the
 * keyboard. On submit, a BeanSetInteractComment is built from those fields and the logged-in user
 * and sent through App's request helper to sourceCommentListener. That listener toasts the server
 * message or attaches a gift, broadcasts when the first entry's state is positive, and closes the
 * dialog. A second listener typed for SetDiscussListBean replies follows the same rules inside a
 * try/catch.
 */
package com.daltaria.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.BeanSetInteractComment;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetDiscussListBean;
import com.daltaria.responbean.SetInteractCommentBean;
import com.daltaria.tools.KeyBoardUtils;
import com.daltaria.tools.ScreenUtil;

public class DialogDiscussDynamicIshowSourceComment extends Dialog implements View.OnClickListener
{

    Activity context;

    EditText comment;

    int newsid;

    /**
     * Stays null unless a constructor receives a non-null parent id; null means the comment has no
     * parent.
     */
    String headid = null;

    String action;

    boolean isnewsDetail;

    /**
     * Only applies the theme; the two public constructors chain here before filling the fields.
     */
    public DialogDiscussDynamicIshowSourceComment(Context context, int theme)
    {
        super(context, theme);
    }

    public DialogDiscussDynamicIshowSourceComment(Activity context, int newsid, String headId, String action)
    {
        this(context, R.style.discussDialog);
        this.context = context;
        this.newsid = newsid;
        // A null argument leaves the field at its null initial value, so the result matches a
        // plain assignment.
        if (headId != null) {
            this.headid = headId;
        }
        this.action = action;
    }

    /**
     * Unlike the four-argument form, this one assigns headId directly and sets the detail-mode
     * flag used by the listener.
     */
    public DialogDiscussDynamicIshowSourceComment(Activity context, int newsid, String headId, String action, boolean isnewsDetail)
    {
        this(context, R.style.discussDialog);
        this.context = context;
        this.newsid = newsid;
        this.headid = headId;
        this.action = action;
        this.isnewsDetail = isnewsDetail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_discuss);
        // Anchors the window at the bottom edge and stretches it to the full screen width of the
        // stored Activity.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(wl);
        setCancelable(true);
        // Back cancels the dialog, but a tap outside it does not, so the typed comment is kept.
        setCanceledOnTouchOutside(false);
        comment = (EditText) findViewById(R.id.comment);
        comment.setFocusable(true);
        KeyBoardUtils.openKeybord(comment, context);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.cancer).setOnClickListener(this);
        // Every cancel, whether from Back or from the cancel() calls, also closes the soft
        // keyboard.
        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                KeyBoardUtils.closeKeybord(comment, context);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.submit:
                // The request is sent whenever getText() is non-null, so an empty field posts an
                // empty string.
                if (comment.getText() != null) {
                    BeanSetInteractComment sourceComment = new BeanSetInteractComment();
                    sourceComment.clueid = newsid;
                    // A guest posts with null userid and username.
                    sourceComment.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : null;
                    sourceComment.username = App.getInstance().isLogin() ? App.getInstance().getUser_2().userName : null;
                    sourceComment.comment = comment.getText().toString();
                    // A null headid leaves the bean's own headid untouched, so no parent id is set
                    // for a top-level comment.
                    if (headid != null) {
                        sourceComment.headid = headid;
                    }
                    App.getInstance().requestJsonData(sourceComment, new sourceCommentListener(), null);
                }
                break;

            case R.id.cancer:
                KeyBoardUtils.closeKeybord(comment, context);
                cancel();
                break;

            default:
                break;
        }
    }

    class sourceCommentListener implements Response.Listener<BaseBeanRsp<SetInteractCommentBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SetInteractCommentBean> response)
        {
            // An unverified reply leaves the dialog open, with no toast and no broadcast.
            if (response.verification && response.verification) {
                // There is no try/catch here, so an empty data list makes get(0) throw out of this
                // callback.
                String gift = response.data.get(0).gift;
                KeyBoardUtils.closeKeybord(comment, context);
                // With an empty or null action, the dialog closes silently with no message and no
                // broadcast.
                if (!TextUtils.isEmpty(action)) {
                    Intent intent = new Intent(action);
                    // Outside detail mode the server message is toasted; in detail mode a
                    // non-empty gift goes into the intent under the action string as key, and only
                    // an empty gift falls back to the toast.
                    if (!isnewsDetail) {
                        Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        if (gift != null && !gift.equals("")) {
                            intent.putExtra(action, gift);
                        }
                        else {
                            Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                    // For example, state 1 broadcasts the intent, while state 0 or below skips it,
                    // though the dialog is still cancelled.
                    if (response.data.get(0).state > 0) {
                        context.sendBroadcast(intent);
                    }
                }
                cancel();
            }
        }
    }

    /**
     * Handles SetDiscussListBean replies with the same toast, gift and broadcast rules; any
     * exception, such as an empty data list, is printed and leaves the dialog open.
     */
    class discussListener implements Response.Listener<BaseBeanRsp<SetDiscussListBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SetDiscussListBean> response)
        {
            try {
                if (response.verification) {
                    String gift = response.data.get(0).gift;
                    KeyBoardUtils.closeKeybord(comment, context);
                    if (!TextUtils.isEmpty(action)) {
                        Intent intent = new Intent(action);
                        if (!isnewsDetail) {
                            Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            if (gift != null && !gift.equals("")) {
                                intent.putExtra(action, gift);
                            }
                            else {
                                Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (response.data.get(0).state > 0) {
                            context.sendBroadcast(intent);
                        }
                    }
                    cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
