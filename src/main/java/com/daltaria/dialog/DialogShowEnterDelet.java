/*
 * Shows a centered, full-width confirmation dialog for deleting the item with the stored source
 * id. Pressing sure sends a SetInteractListReq carrying that id and the current user's id. On a
 * response whose first entry has a positive state, the stored action is broadcast when it is not
 * null, and the host is finished when it is exactly ShowDetailActivity. The dialog is then
 * cancelled and the first entry's message toasted when one exists.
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
import com.daltaria.requestbean.SetInteractListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;
import com.daltaria.square.ShowDetailActivity;
import com.daltaria.tools.ScreenUtil;

public class DialogShowEnterDelet extends Dialog implements View.OnClickListener {
    int sourceid;
    /**
     * Held as an Activity rather than a Context so the response handler can finish it.
     */
    Activity context;
    String action;

    public DialogShowEnterDelet(Activity context, int sourceid, String action) {
        this(context, R.style.signDialog);
        this.context = context;
        this.sourceid = sourceid;
        this.action = action;
    }

    public DialogShowEnterDelet(Context context, int theme) {
        super(context, theme);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_enterdelet);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;//这句就是设置dialog透明度的
        wl.gravity = Gravity.CENTER;
        wl.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.exit).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // cancel() runs before the switch, so either button closes the dialog before any request
        // is sent; the calls under exit and in the response handler repeat it.
        cancel();
        switch (v.getId()) {
            case R.id.exit:
                cancel();
                break;
            case R.id.sure:
                SetInteractListReq req = new SetInteractListReq();
                req.sourceid = sourceid;
                // releaseuid is filled from the current user without a login check.
                req.releaseuid = App.getInstance().getUser_2().userid;
                App.getInstance().requestJsonData(req, new deleteListener(), null);
                break;
        }
    }

    private class deleteListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {

            if(response.data.size()>0){
                if(response.data.get(0).state>0){

                    // A null action skips the broadcast, so a caller can request deletion without
                    // notifying any receiver.
                    if(action!=null){
                        Intent intent = new Intent(action);
                        context.sendBroadcast(intent);
                    }

                    // Exact class comparison: a subclass of ShowDetailActivity does not match, and
                    // any other host stays open.
                    if(context.getClass() == ShowDetailActivity.class){
                       context.finish();
                    }
                }
            }
            cancel();
            // The message toast is shown only when the reply has at least one entry.
            if(response.data.size()>0){
                Toast.makeText(context, response.data.get(0).msg,Toast.LENGTH_SHORT).show();
            }
        }

    }
}
