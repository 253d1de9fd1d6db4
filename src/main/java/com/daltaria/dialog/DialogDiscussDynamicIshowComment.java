/*
 * Shows a bottom-anchored, screen-wide dialog for posting a comment on an interactive clue, with
 * the parent id carried as a String instead of an int. The constructors store the clue id, parent
 * id, action and detail-mode flag, and onCreate sizes the window and opens the keyboard on the
 * text field. On submit, a BeanSetInteractComment is built with newsid as its clueid and the
 * logged-in user, and is sent through App's request helper to sourceCommentListener. That listener
 * applies the same toast, gift-extra and broadcast rules as the news comment dialog to a
 * SetInteractCommentBean reply. A second listener typed for SetDiscussListBean replies follows the
 * same rules inside a try/catch.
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

public class DialogDiscussDynamicIshowComment extends Dialog implements View.OnClickListener
{

    Activity context;

    EditText comment;

    int newsid;

    String headid;

    String action;

    boolean isnewsDetail;

    /**
     * isnewsDetail stays false in this form, so a reply with a non-empty action is always toasted.
     */
    public DialogDiscussDynamicIshowComment(Activity context, int newsid, String headId, String action)
    {
        // The fields are assigned only after the theme constructor returns, because that
        // constructor leaves them unset.
        this(context, R.style.discussDialog);
        this.context = context;
        this.newsid = newsid;
        this.headid = headId;
        this.action = action;
    }

    public DialogDiscussDynamicIshowComment(Activity context, int newsid, String headId, String action, boolean isnewsDetail)
    {
        this(context, R.style.discussDialog);
        this.context = context;
        this.newsid = newsid;
        this.headid = headId;
        this.action = action;
        this.isnewsDetail = isnewsDetail;
    }

    /**
     * Passes only the theme to Dialog; context, ids and action remain null or zero until a
     * chaining constructor sets them.
     */
    public DialogDiscussDynamicIshowComment(Context context, int theme)
    {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_discuss);
        // Anchors the window at the bottom and sets its width to the full screen width of the
        // stored Activity.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(wl);
        setCancelable(true);
        // Back cancels, but an outside tap does not, so a half-typed comment survives a stray
        // touch.
        setCanceledOnTouchOutside(false);
        comment = (EditText) findViewById(R.id.comment);
        comment.setFocusable(true);
        KeyBoardUtils.openKeybord(comment, context);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.cancer).setOnClickListener(this);
        // Closes the keyboard on every cancel path, including Back and the cancel() calls in
        // onClick and the listener.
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
                // Empty text sends nothing and leaves the dialog open; for example, "" has length
                // 0 and is skipped, while "a" is posted.
                if (comment != null && comment.getText().length() > 0) {
                    BeanSetInteractComment sourceComment = new BeanSetInteractComment();
                    sourceComment.clueid = newsid;
                    // Without a login, userid and username both go out as null.
                    sourceComment.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : null;
                    sourceComment.username = App.getInstance().isLogin() ? App.getInstance().getUser_2().userName : null;
                    sourceComment.comment = comment.getText().toString();
                    // The parent id is passed through unchanged, so a null headid from the caller
                    // is sent as null.
                    sourceComment.headid = headid;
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
            // When verification is false the dialog stays open with its text, and no toast or
            // broadcast happens.
            if (response.verification && response.verification) {
                // This callback has no try/catch, so an empty data list makes get(0) throw out of
                // onResponse.
                String gift = response.data.get(0).gift;
                KeyBoardUtils.closeKeybord(comment, context);
                // With an empty or null action the reply is not shown at all; the dialog simply
                // closes.
                if (!TextUtils.isEmpty(action)) {
                    Intent intent = new Intent(action);
                    // In detail mode a non-empty gift becomes an extra keyed by the action string
                    // and replaces the toast; otherwise the server message is toasted.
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
                    // The broadcast needs state above zero; a state of 0 still closes the dialog,
                    // but receivers hear nothing.
                    if (response.data.get(0).state > 0) {
                        context.sendBroadcast(intent);
                    }
                }
                cancel();
            }
        }
    }

    /**
     * Same reply handling as sourceCommentListener, but for SetDiscussListBean replies, with any
     * exception caught and printed, so the dialog stays open.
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
