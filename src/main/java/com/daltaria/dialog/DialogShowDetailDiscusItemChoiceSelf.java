/*
 * Shows a full-width bottom sheet with a delete option and an exit option for one comment,
 * identified by commentid. Delete sends SetInteractCommentdeleteReq with the current user's id.
 * Its listener broadcasts action when the first entry's state is positive, then cancels the sheet
 * and toasts the server message. Exit just cancels.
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
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.SetInteractCommentdeleteReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;
import com.daltaria.tools.ScreenUtil;

public class DialogShowDetailDiscusItemChoiceSelf extends Dialog implements View.OnClickListener {

    Context context;
    int commentid;
    /**
     * Action of the broadcast sent after a successful delete.
     */
    String action;

    public DialogShowDetailDiscusItemChoiceSelf(Context context, int commentid, String action) {
        this(context, R.style.signDialog);
        this.context = context;
        this.commentid = commentid;
        this.action = action;
    }

    public DialogShowDetailDiscusItemChoiceSelf(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_showdetail_discus_item_choiceself);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(wl);
        setCancelable(true);
        // Outside taps and the back key both close the sheet without deleting anything.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.delet).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.exit:
                cancel();
                break;
            case R.id.delet:
                SetInteractCommentdeleteReq req = new SetInteractCommentdeleteReq();
                // Unlike the comment dialogs, this calls getUser_2() without an isLogin check, so
                // the user must be logged in before delete is tapped.
                req.userid = App.getInstance().getUser_2().userid;
                req.commentid = commentid;
                // The sheet stays open until the listener cancels it.
                App.getInstance().requestJsonData(req, new commentdeletListener(), null);
                break;
            default:
                break;
        }
    }

    /**
     * 删除评论监听
     */
    private class commentdeletListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            // A state of 0 or below, or an empty list, skips the broadcast but still closes the
            // sheet.
            if (response.data.size() > 0 && response.data.get(0).state > 0) {
                Intent intent = new Intent(action);
                context.sendBroadcast(intent);
            }
            // Cancel runs before the toast; the toast is built on context, not on the dialog, so
            // it still shows.
            cancel();
            // An empty data list closes the sheet silently, with no message.
            if (response.data.size() > 0) {
                Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
