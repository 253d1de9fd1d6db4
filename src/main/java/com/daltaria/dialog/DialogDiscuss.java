/*
 * Shows a bottom-anchored, screen-wide dialog in which the user types a comment on a news item and
 * posts it through App's JSON request helper. The two public constructors store the news id,
 * parent id, broadcast action and detail-mode flag, and onCreate then lays out the window and
 * opens the keyboard on the text field. onClick builds a BeanSetDiscussList from those fields and
 * the logged-in user, and discussListener reads the first data entry of the reply to choose
 * between a toast and a gift extra, broadcasts when state is positive, and closes the dialog.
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
import com.daltaria.requestbean.BeanSetDiscussList;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetDiscussListBean;
import com.daltaria.tools.KeyBoardUtils;
import com.daltaria.tools.ScreenUtil;

public class DialogDiscuss extends Dialog implements View.OnClickListener
{

    Activity context;

    EditText comment;

    int newsid;

    int headid;

    String action;

    boolean isnewsDetail;

    /**
     * isnewsDetail keeps its default of false here, so a reply with a non-empty action always
     * produces a toast.
     */
    public DialogDiscuss(Activity context, int newsid, int headId, String action)
    {
        // The theme constructor must run first, and the fields are assigned after it because it
        // stores none of them itself.
        this(context, R.style.discussDialog);
        this.context = context;
        this.newsid = newsid;
        this.headid = headId;
        this.action = action;
    }

    public DialogDiscuss(Activity context, int newsid, int headId, String action, boolean isnewsDetail)
    {
        this(context, R.style.discussDialog);
        this.context = context;
        this.newsid = newsid;
        this.headid = headId;
        this.action = action;
        this.isnewsDetail = isnewsDetail;
    }

    /**
     * Only passes the theme to Dialog, leaving context, ids and action at their defaults; the
     * other constructors chain to it and then fill them in.
     */
    public DialogDiscuss(Context context, int theme)
    {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_discuss);
        // Pins the window to the bottom edge and widens it to the full screen width reported for
        // the stored Activity.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(wl);
        setCancelable(true);
        // Back still cancels the dialog, but a tap outside it does not, so typed text is kept.
        setCanceledOnTouchOutside(false);
        comment = (EditText) findViewById(R.id.comment);
        comment.setFocusable(true);
        KeyBoardUtils.openKeybord(comment, context);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.cancer).setOnClickListener(this);
        // Runs on every cancel, including Back and the cancel() calls below, so the soft keyboard
        // is closed whichever way the dialog goes away.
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
                if (comment.getText() != null) {
                    BeanSetDiscussList discussList = new BeanSetDiscussList();
                    discussList.newsid = newsid;
                    // A guest posts with null userid and username; the same isLogin check guards
                    // both fields.
                    discussList.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : null;
                    // -1 marks a top-level comment and is sent as null; any other value, for
                    // example 12, is sent as the parent id 12.
                    discussList.headid = headid == -1 ? null : headid;
                    discussList.username = App.getInstance().isLogin() ? App.getInstance().getUser_2().userName : null;
                    discussList.comment = comment.getText().toString();
                    App.getInstance().requestJsonData(discussList, new discussListener(), null);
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

    class discussListener implements Response.Listener<BaseBeanRsp<SetDiscussListBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SetDiscussListBean> response)
        {
            try {
                // An unverified reply leaves the dialog open with the text intact, and nothing is
                // shown.
                if (response.verification) {
                    // Everything below reads entry 0; if the list is empty, get(0) throws and the
                    // catch leaves the dialog open.
                    String gift = response.data.get(0).gift;
                    KeyBoardUtils.closeKeybord(comment, context);
                    // With an empty or null action there is no toast and no broadcast; the dialog
                    // just closes.
                    if (!TextUtils.isEmpty(action)) {
                        Intent intent = new Intent(action);
                        // Outside detail mode the server message is toasted; in detail mode a
                        // non-empty gift is attached as an extra keyed by the action string
                        // itself, and only a missing gift falls back to the toast.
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
                        // For example, state 0 still shows the toast and closes the dialog but
                        // sends no broadcast.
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
