/*
 * Bottom action sheet for someone else's comment, offering reply, report or close. The news id,
 * comment id and broadcast action are stored only so they can be passed to the reply dialog.
 * Subclasses override reply() to swap in another reply dialog while keeping this layout and click
 * handling. Every button cancels the sheet after it acts.
 */
package com.daltaria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.mine.LoginActivity;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.ShowReportActivity;
import com.daltaria.tools.ScreenUtil;

/**
 * 别人的评论：回复（登录后）、举报或取消；回复成功后由评论框发出 action 广播
 */
public class DialogShowDetailDiscusItemChoice extends Dialog implements View.OnClickListener {

    /**
     * Used for the screen width, for starting screens and for building the reply dialog.
     */
    Context context;
    int newsid;
    int commentid;
    String action;

    /**
     * Chains to the theme constructor with signDialog and then fills the fields. onCreate only
     * runs on the first show(), so the fields are set by then.
     */
    public DialogShowDetailDiscusItemChoice(Context context, int newsid, int commentid, String action) {
        this(context, R.style.signDialog);
        this.context = context;
        this.newsid = newsid;
        this.commentid = commentid;
        this.action = action;
    }

    /**
     * Sets none of the fields, and onCreate reads context for the width.
     */
    public DialogShowDetailDiscusItemChoice(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_showdetail_discus_item_choice);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.reply).setOnClickListener(this);
        findViewById(R.id.report).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reply:
                // Reply needs a login. Without one the login screen opens instead, and nothing
                // here reopens the reply afterwards.
                if (App.getInstance().isLogin()) {
                    reply();
                } else {
                    IntentUtils.getInstance().startActivity(context, new Intent(context, LoginActivity.class));
                }
                // The sheet closes in both branches, including the login detour.
                cancel();
                break;
            case R.id.report:
                // No extras go with this intent, so the report screen gets no comment or news id
                // from here.
                IntentUtils.getInstance().startActivity(context, new Intent(context, ShowReportActivity.class));
                cancel();
                break;
            case R.id.exit:
                cancel();
                break;
            default:
                break;
        }
    }

    /**
     * 打开回复框
     */
    void reply() {
        new DialogShowDiscuss(context, newsid, commentid, action).show();
    }
}
