/*
 * Reuses the parent's reply/report/cancel sheet, but a logged-in reply builds a DiscussDialog with
 * the same ids and action and shows it.
 */
package com.daltaria.dialog;

import android.app.Activity;

/**
 * 新闻评论里别人的评论：回复（登录后）、举报或取消；回复成功后由评论框发出 action 广播
 */
public class DialogDiscussChoice extends DialogShowDetailDiscusItemChoice {

    public DialogDiscussChoice(Activity context, int newsid, int commentid, String action) {
        super(context, newsid, commentid, action);
    }

    @Override
    void reply() {
        new DiscussDialog(context, newsid, commentid, action).show();
    }
}
