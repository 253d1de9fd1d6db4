/*
 * Shows a bottom-anchored, screen-wide confirmation dialog with delete and exit buttons for a
 * single comment. Pressing delete sends a BeanSetDiscussDel carrying the stored comment id through
 * App's request helper. discussListener then closes the dialog and broadcasts the stored action
 * with a "del" flag when the first reply entry has a positive state, and toasts the server message
 * in every non-empty case.
 */
package com.daltaria.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.BeanSetDiscussDel;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetDiscussListBean;
import com.daltaria.tools.ScreenUtil;

public class DialogDiscussDel extends Dialog implements View.OnClickListener
{
    Activity context;

    int commentid;

    String action;

    /**
     * The comment id and action are kept for the delete request and the later broadcast; the
     * Activity is needed for the window width, the toast and sendBroadcast.
     */
    public DialogDiscussDel(Activity context, int commentid, String action)
    {
        // Uses the signDialog style, unlike the comment-entry dialogs, and assigns the fields only
        // after the theme constructor has returned.
        this(context, R.style.signDialog);
        this.context = context;
        this.commentid = commentid;
        this.action = action;

    }

    public DialogDiscussDel(Context context, int theme)
    {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_discuss_del);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(wl);
        setCancelable(true);
        // Unlike the comment-entry dialogs, a tap outside dismisses this one, since there is no
        // typed text to lose.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.delete:
                BeanSetDiscussDel discussDel = new BeanSetDiscussDel();
                discussDel.id = commentid;
                // The dialog stays open while the request is in flight; only a successful reply or
                // the exit button closes it.
                App.getInstance().requestJsonData(discussDel, new discussListener(), null);
                break;

            case R.id.exit:
                cancel();
                break;

            default:
                break;
        }
    }

    /**
     * No verification check and no try/catch. A reply with empty data is ignored.
     */
    class discussListener implements Response.Listener<BaseBeanRsp<SetDiscussListBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SetDiscussListBean> response)
        {
            if (response.data.isEmpty()) {
                return;
            }
            // A non-positive state keeps the dialog open, so the user can retry or exit.
            if (response.data.get(0).state > 0) {
                DialogDiscussDel.this.cancel();
                Intent intent = new Intent(action);
                // Receivers registered for action get a boolean extra "del" set to true.
                intent.putExtra("del", true);
                context.sendBroadcast(intent);
            }
            // Shown after the state check, so both success and failure messages reach the user,
            // using the Activity context that outlives the dialog.
            Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
        }
    }

}
