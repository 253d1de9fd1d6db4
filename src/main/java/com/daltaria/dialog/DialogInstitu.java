/*
 * Shows a bottom-anchored, full-width comment box that opens the soft keyboard and, on submit,
 * posts the non-blank text through App.requestJsonData as one of two request beans chosen by
 * ismedia. Both beans are filled from the same constructor fields plus the logged-in user's id and
 * name, which are null when nobody is logged in. A verified response toasts the first message,
 * hides the keyboard, broadcasts the action string when it is non-empty and cancels the dialog.
 * Every cancel also hides the keyboard through the cancel listener.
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
import com.daltaria.requestbean.GetInstitutionsCommentReq;
import com.daltaria.requestbean.SetMediaCommentReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetInstitutionsCommentRsp;
import com.daltaria.tools.KeyBoardUtils;
import com.daltaria.tools.ScreenUtil;

public class DialogInstitu extends Dialog {

    /**
     * Broadcast action sent after a verified post; a null or empty value skips the broadcast.
     */
    String action;
    EditText comment;
    /**
     * Activity used for the screen width, keyboard handling, toasts and the broadcast; only the
     * Activity constructor assigns it.
     */
    Activity context;
    Context contexts;
    int infoid, infotype;
    String headid;
    int ismedia;

    /**
     * Applies the discussDialog style through the two-argument constructor, then stores the target
     * ids and options that onCreate and the listener read later.
     */
    public DialogInstitu(Activity context, int infoid, int infotype, String headid, String action, int ismedia) {
        this(context, R.style.discussDialog);
        this.context = context;
        this.infoid = infoid;
        this.infotype = infotype;
        this.headid = headid;
        this.action = action;
        this.ismedia = ismedia;
    }

    public DialogInstitu(Context context, int infoid, int infotype, String headid, String action, int ismedia) {
        this(context, R.style.discussDialog);
        this.contexts = context;
        this.infoid = infoid;
        this.infotype = infotype;
        this.headid = headid;
        this.action = action;
        this.ismedia = ismedia;
    }

    public DialogInstitu(Context context, int theme) {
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
        // Width is the full screen width, so together with Gravity.BOTTOM the box spans the bottom
        // edge.
        wl.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        comment = (EditText) findViewById(R.id.comment);
        // The keyboard opens at once, so the user can type without tapping the field first.
        KeyBoardUtils.openKeybord(comment, context);
        findViewById(R.id.cancer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored with no feedback; the text sent below
                // is not trimmed, so "  hi " is posted with its spaces.
                if (!TextUtils.isEmpty(comment.getText().toString().trim())) {
                    GetInstitutionsCommentReq reqInstitutions = new GetInstitutionsCommentReq();
                    SetMediaCommentReq reqMedia = new SetMediaCommentReq();
                    reqInstitutions.infoid = infoid;
                    reqMedia.infoid = infoid;
                    reqInstitutions.infotype = infotype;
                    reqMedia.infotype = infotype;
                    // With no login, userid and username stay null and the request is still sent.
                    reqInstitutions.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : null;
                    reqMedia.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : null;
                    reqInstitutions.headid = headid;
                    reqMedia.headid = headid;
                    reqInstitutions.username = App.getInstance().isLogin() ? App.getInstance().getUser_2().userName : null;
                    reqMedia.username = App.getInstance().isLogin() ? App.getInstance().getUser_2().userName : null;
                    reqInstitutions.comment = comment.getText().toString();
                    reqMedia.comment = comment.getText().toString();
                    // ismedia equal to 8 sends the media bean and any other value sends the
                    // institutions bean; both use the same listener type.
                    if (ismedia == 8) {
                        System.out.println("自媒体");
                        App.getInstance().requestJsonData(reqMedia, new institutionsListener(), null);
                    } else {
                        App.getInstance().requestJsonData(reqInstitutions, new institutionsListener(), null);
                    }
                }
            }
        });
        // Runs on every cancel() call, including the cancel button and the success listener, so
        // the keyboard is closed on each of those paths.
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord(comment, context);
            }
        });
    }

    /**
     * Handles the post result; when verification is false nothing happens and the dialog stays
     * open with its text.
     */
    class institutionsListener implements Response.Listener<BaseBeanRsp<SetInstitutionsCommentRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<SetInstitutionsCommentRsp> response) {
            if (response.verification) {
                // Reads element 0 of data without a size check, so a verified response needs at
                // least one entry.
                Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_LONG).show();
                KeyBoardUtils.closeKeybord(comment, context);
                if (!TextUtils.isEmpty(action)) {
                    // The intent carries only the action string and no extras.
                    Intent intent = new Intent(action);
                    context.sendBroadcast(intent);
                }
                cancel();
            }
        }
    }

}
