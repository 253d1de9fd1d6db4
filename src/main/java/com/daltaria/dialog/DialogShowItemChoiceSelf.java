/*
 * Shows a bottom menu for the user's own item with pin toggle, delete and exit rows. The pin label
 * reads the static ShowDetailActivity.settop when an indicator view is supplied and the settop
 * argument otherwise. Toggling sends a SetInteractDetialReq; on a positive state the static flag
 * flips, the indicator follows it and the stored action is broadcast. Delete closes this menu and
 * opens DialogShowEnterDelet with the same activity, source id and action, so the deletion is
 * confirmed there.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.SetInteractDetialReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;
import com.daltaria.square.ShowDetailActivity;
import com.daltaria.tools.ScreenUtil;

public class DialogShowItemChoiceSelf extends Dialog implements View.OnClickListener {
    int sourceid;
    Activity context;
    int settop;
    /**
     * Optional pin indicator that may be null; whether it is present decides which pin state the
     * label reads.
     */
    TextView setTopview;
    String action;

    /**
     * settop equal to 1 is treated as pinned by the label logic; any other value as not pinned.
     */
    public DialogShowItemChoiceSelf(Activity context, int sourceid, String action, TextView setTopview, int settop) {
        this(context, R.style.signDialog);
        this.context = context;
        this.sourceid = sourceid;
        this.settop = settop;
        this.action = action;
        this.setTopview = setTopview;
    }

    public DialogShowItemChoiceSelf(Context context, int theme) {
        super(context, theme);
    }

 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_item_choiceself);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;//这句就是设置dialog透明度的
        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        TextView toTop = (TextView) findViewById(R.id.toTop);
        if (setTopview != null) {
            // Example: with an indicator and ShowDetailActivity.settop of 1 the label is "取消置顶";
            // with 0, or any other value, it is "置顶".
            toTop.setText(ShowDetailActivity.settop == 1 ? "取消置顶" : "置顶");
        } else {
            toTop.setText(settop == 1 ? "取消置顶" : "置顶");
        }
        toTop.setOnClickListener(this);
        findViewById(R.id.Delete).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                cancel();
                break;
            // The menu stays open while the request runs; the response handler cancels it.
            case R.id.toTop:
                SetInteractDetialReq req = new SetInteractDetialReq();
                req.sourceid = sourceid;
                req.userid = App.getInstance().getUser_2().userid;
                App.getInstance().requestJsonData(req, new dateListener(), null);
                break;
            case R.id.Delete:
                cancel();
                // This menu is cancelled before the confirmation opens, so only one dialog is
                // showing.
                new DialogShowEnterDelet(context, sourceid, action).show();

                break;
        }
    }

    private class dateListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            if(response.data.size()>0){
                if(response.data.get(0).state>0){
                    // Toggle: 1 becomes 0, and any other value becomes 1; the static flag flips
                    // even when the label came from the settop argument.
                    ShowDetailActivity.settop = ShowDetailActivity.settop == 1 ? 0 : 1;
                    if (setTopview != null) {
                        // The indicator is VISIBLE when the flag is now 1 and GONE otherwise.
                        setTopview.setVisibility(ShowDetailActivity.settop == 1 ? View.VISIBLE : View.GONE);
                    }
                    // Like the delete dialog, a null action skips the broadcast.
                    if(action!=null){
                        Intent intent = new Intent(action);
                        context.sendBroadcast(intent);
                    }
                }
            }
            cancel();
            if(response.data.size()>0){
                Toast.makeText(context, response.data.get(0).msg,Toast.LENGTH_SHORT).show();
            }
        }

    }
}
