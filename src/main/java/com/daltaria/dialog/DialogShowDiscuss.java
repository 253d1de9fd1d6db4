/*
 * Shows a bottom-anchored, full-width comment box and posts its text as a SetInteractCommentaddReq
 * through the App's JSON request helper. The four-argument constructor stores the context, source
 * id, head id and broadcast action that onCreate and the handlers read later. onCreate wires the
 * input and both buttons and opens the soft keyboard at once. When a response arrives, a positive
 * state in its first entry closes the keyboard and broadcasts an Intent carrying the stored
 * action; the dialog is then cancelled.
 */
package com.daltaria.dialog;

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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.SetInteractCommentaddReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;
import com.daltaria.tools.KeyBoardUtils;
import com.daltaria.tools.ScreenUtil;

public class DialogShowDiscuss extends Dialog implements View.OnClickListener {
    private EditText comment;
    private TextView cancer;
    private TextView submit;
    /**
     * sourceid goes out as the request's clueid; headid is sent unchanged.
     */
    int sourceid,headid;
    String action;
    Context context;

    public DialogShowDiscuss(Context context, int sourceid,int headid, String action) {
        // The theme constructor runs before the fields are set, which is fine because they are
        // first read in onCreate, after show().
        this(context, R.style.signDialog);
        this.context = context;
        this.sourceid = sourceid;
        this.headid = headid;
        this.action = action;
    }

    public DialogShowDiscuss(Context context, int theme) {
        super(context, theme);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_discuss);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;//这句就是设置dialog透明度的
        wl.gravity = Gravity.BOTTOM;
        // The stored context must already be set here; the window is stretched to the full screen
        // width it reports.
        wl.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        comment = (EditText) this.findViewById(R.id.comment);
        cancer = (TextView) this.findViewById(R.id.cancer);
        submit = (TextView) this.findViewById(R.id.submit);
        cancer.setOnClickListener(this);
        submit.setOnClickListener(this);
        comment.setFocusable(true);
        // The keyboard opens on creation; the cancel listener below closes it again, which covers
        // the back key and outside touches since both cancel the dialog.
        KeyBoardUtils.openKeybord(comment,context);//打开软键盘
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord(comment, context);//关闭软键盘
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // The check uses the trimmed text, so input of only spaces shows the toast and
                // sends nothing.
                if (!TextUtils.isEmpty(comment.getText().toString().trim())) {
                    SetInteractCommentaddReq req = new SetInteractCommentaddReq();
                    // A logged-out user is sent as an empty-string userid rather than null.
                    req.userid = App.getInstance().isLogin()?App.getInstance().getUser_2().userid:"";
                    req.clueid = sourceid;
                    req.headid = headid;
                    // The text is sent untrimmed, so surrounding spaces reach the request.
                    req.comment = comment.getText().toString();
                    // Only a response listener is passed; the dialog is closed from that listener,
                    // not here.
                    App.getInstance().requestJsonData(req, new commentListener(), null);
                } else {
                    Toast.makeText(context, "请认真输入！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cancer:
                KeyBoardUtils.closeKeybord(comment, context);
                // cancel() also fires the cancel listener from onCreate, so the keyboard close
                // runs twice on this path.
                cancel();
                break;

        }
    }

    private class commentListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            // The size check guards get(0); an empty data list skips the broadcast, and the dialog
            // is simply cancelled.
            if(response.data.size()>0){
                if(response.data.get(0).state>0){
                    KeyBoardUtils.closeKeybord(comment, context);
                    // Receivers registered for the stored action are notified only after the
                    // server reports a positive state.
                    Intent intent = new Intent(action);
                    context.sendBroadcast(intent);
                }
            }
            cancel();
            // The first entry's message is shown only when the reply has one.
            if(response.data.size()>0){
                Toast.makeText(context, response.data.get(0).msg,Toast.LENGTH_SHORT).show();
            }
        }

    }
}
