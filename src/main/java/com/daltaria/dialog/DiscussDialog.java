/*
 * Shows a bottom-anchored, full-width comment box for a news item and posts its text as a
 * BeanSetDiscussList through the App's JSON request helper. The request carries the news id, head
 * id, and the user's id and name, both null when logged out. The keyboard opens in onCreate and
 * the cancel listener closes it. A response whose first entry has a positive state closes the
 * keyboard and broadcasts the stored action; the dialog is then cancelled and the first entry's
 * message toasted when present.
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
import com.daltaria.requestbean.BeanSetDiscussList;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetDiscussListBean;
import com.daltaria.tools.KeyBoardUtils;
import com.daltaria.tools.ScreenUtil;

public class DiscussDialog extends Dialog implements View.OnClickListener {
    private EditText comment;
    private TextView cancer;
    private TextView submit;
    /**
     * newsid is sent as the request's newsid and headid unchanged.
     */
    int newsid,headid;
    String action;
    Context context;

    public DiscussDialog(Context context, int newsid,int headid, String action) {
        // Fields are set after the theme constructor and first read in onCreate, so the context is
        // ready when the width is computed.
        this(context, R.style.signDialog);
        this.context = context;
        this.newsid = newsid;
        this.headid = headid;
        this.action = action;
    }

    public DiscussDialog(Context context, int theme) {
        super(context, theme);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_discuss);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;//这句就是设置dialog透明度的
        wl.gravity = Gravity.BOTTOM;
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
        // Keyboard opened on creation; the cancel listener closes it for back presses and outside
        // touches as well.
        KeyBoardUtils.openKeybord(comment,context);//打开软键盘
        findViewById(R.id.submit).setOnClickListener(this);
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
                // Blank or spaces-only input does nothing: no request, no toast, and the dialog
                // stays open.
                if (!TextUtils.isEmpty(comment.getText().toString().trim())) {
                    BeanSetDiscussList req = new BeanSetDiscussList();

                    req.newsid = newsid;
                    // A logged-out user is sent as null here, not as the empty string used in
                    // DialogShowDiscuss.
                    req.userid = App.getInstance().isLogin()?App.getInstance().getUser_2().userid:null;
                    req.headid = headid;
                    req.username = App.getInstance().isLogin()?App.getInstance().getUser_2().userName:null;
                    // The untrimmed text is sent, so leading and trailing spaces reach the server.
                    req.comment = comment.getText().toString();
                    // Only a response listener is passed; closing the dialog happens in that
                    // listener.
                    App.getInstance().requestJsonData(req, new commentListener(), null);
                }
                break;
            case R.id.cancer:
                KeyBoardUtils.closeKeybord(comment, context);
                // cancel() also fires the cancel listener, so the keyboard close runs twice on
                // this path.
                cancel();
                break;

        }
    }

    private class commentListener implements Response.Listener<BaseBeanRsp<SetDiscussListBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SetDiscussListBean> response) {
            // The size check guards get(0); with an empty list nothing is broadcast and the dialog
            // is only cancelled.
            if(response.data.size()>0){
                if(response.data.get(0).state>0){
                    KeyBoardUtils.closeKeybord(comment, context);
                    Intent intent = new Intent(action);
                    context.sendBroadcast(intent);
                }
            }
            cancel();
            // This reads the first entry only when the list has one.
            if (response.data.size() > 0) {
                Toast.makeText(context, response.data.get(0).msg,Toast.LENGTH_SHORT).show();
            }
        }

    }
}
