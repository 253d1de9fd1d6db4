/*
 * Presents a bottom-anchored text box for posting to a live session, either as a plain speak
 * request or as a master-speak request depending on isMasterSpeak. onCreate sizes the window,
 * opens the keyboard and sets the hint from name, and onClick handles both the submit and the
 * cancel buttons. Each request goes through App.requestJsonData with its own listener; on a
 * verified response with state 1 the listener broadcasts the action, and it then cancels the
 * dialog. Taps outside do not close it, though the back key still can.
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
import com.daltaria.requestbean.SetLiveMasterspeakReq;
import com.daltaria.requestbean.SetLiveSpeakReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;
import com.daltaria.tools.KeyBoardUtils;
import com.daltaria.tools.ScreenUtil;

public class DialogLiveTalk extends Dialog implements View.OnClickListener {

    /**
     * action is the broadcast sent on success; name, when non-empty, appears in the hint as the
     * person being answered.
     */
    String action, name;
    EditText comment;
    Activity context;
    Context contexts;
    /**
     * An int here, copied unchanged into whichever request bean is built.
     */
    int headid;
    int LiveID;
    /**
     * true sends SetLiveMasterspeakReq handled by liveListener; false sends SetLiveSpeakReq
     * handled by institutionsListener.
     */
    boolean isMasterSpeak;

    /**
     * Only this constructor fills the fields; the two-argument constructor leaves them at their
     * defaults.
     */
    public DialogLiveTalk(Activity context, int LiveID, int headid, String action, String name, boolean isMasterSpeak) {
        this(context, R.style.signDialog);
        this.context = context;
        this.LiveID = LiveID;
        this.headid = headid;
        this.action = action;
        this.name = name;
        this.isMasterSpeak = isMasterSpeak;
    }

    public DialogLiveTalk(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_discuss);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(wl);
        setCancelable(true);
        // Unlike the comment dialog, an outside tap leaves this one open, so only the back key or
        // the cancel button close it without posting.
        setCanceledOnTouchOutside(false);
        comment = (EditText) findViewById(R.id.comment);
        comment.setFocusable(true);
        KeyBoardUtils.openKeybord(comment, context);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.cancer).setOnClickListener(this);
        // Closes the keyboard when the dialog is cancelled, for example by the back key.
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord(comment, context);
                cancel();
            }
        });
        // An empty name shows the generic prompt; otherwise the hint is "回复" + name + ":", so name
        // "abc" gives a prompt ending in "abc:".
        if (TextUtils.isEmpty(name)) {
            comment.setHint("我来说两句...");
        } else {
            comment.setHint("回复" + name + ":");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Whitespace-only text sends nothing; non-blank text is sent untrimmed.
                if (!TextUtils.isEmpty(comment.getText().toString().trim())) {
                    if (isMasterSpeak) {
                        SetLiveMasterspeakReq setLiveMasterSpeak = new SetLiveMasterspeakReq();
                        setLiveMasterSpeak.liveid = LiveID;
                        // Without a login the userid is null and the request still goes out.
                        setLiveMasterSpeak.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : null;
                        setLiveMasterSpeak.content = comment.getText().toString();
                        setLiveMasterSpeak.headid = headid;
                        App.getInstance().requestJsonData(setLiveMasterSpeak, new liveListener(), null);
                    } else {
                        SetLiveSpeakReq setLiveSpeak = new SetLiveSpeakReq();
                        setLiveSpeak.liveid = LiveID;
                        setLiveSpeak.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : null;
                        setLiveSpeak.headid = headid;
                        setLiveSpeak.content = comment.getText().toString();
                        App.getInstance().requestJsonData(setLiveSpeak, new institutionsListener(), null);
                    }

                }
                break;
            // Closes the keyboard directly before cancel(), in addition to the cancel listener.
            case R.id.cancer:
                KeyBoardUtils.closeKeybord(comment, context);
                cancel();
                break;
        }
    }

    /**
     * 我要发言监听
     */
    private class institutionsListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            // Unlike liveListener, this reads element 0 without checking the size of data, so a
            // verified response must carry an entry.
            if (response.verification) {
                Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                KeyBoardUtils.closeKeybord(comment, context);
                // Only state 1 triggers the broadcast; any other state still toasts the message
                // and closes the dialog.
                if (response.data.get(0).state == 1) {
                    if (!TextUtils.isEmpty(action)) {
                        Intent intent = new Intent();
                        // The action is both the extra's key and its value, so a receiver reading
                        // getStringExtra(action) gets the same string back.
                        intent.putExtra(action, action);
                        intent.setAction(action);
                        context.sendBroadcast(intent);
                    }
                }
                cancel();
            }
        }
    }

    /**
     * 我要回复的监听
     */
    class liveListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            if (response.verification) {
                // A null or empty data list leaves the dialog open, with no toast and no
                // broadcast.
                if (response.data != null && response.data.size() > 0) {
                    Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    KeyBoardUtils.closeKeybord(comment, context);
                    if (response.data.get(0).state == 1) {
                        if (!TextUtils.isEmpty(action)) {
                            Intent intent = new Intent();
                            intent.putExtra(action, action);
                            intent.setAction(action);
                            context.sendBroadcast(intent);
                        }
                    }
                    cancel();
                }
            }
        }
    }
}
