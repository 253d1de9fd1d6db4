/*
 * Bottom action sheet for another user's show post, with only report and close. onCreate sizes it
 * to full width at the bottom of the screen. Either button cancels it, and report also opens the
 * report screen.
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

import com.daltaria.R;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.ShowReportActivity;
import com.daltaria.tools.ScreenUtil;

/**
 * 别人的秀场动态：举报或取消
 */
public class DialogShowItemChoice extends Dialog implements View.OnClickListener {

    /**
     * Needed for the screen width and for starting the report screen.
     */
    Context context;

    public DialogShowItemChoice(Context context) {
        this(context, R.style.signDialog);
        this.context = context;
    }

    public DialogShowItemChoice(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_item_choice);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Only report and exit get listeners, so other views in the layout do nothing.
        findViewById(R.id.report).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report:
                // No extras are attached, so this intent does not tell the report screen which
                // post was chosen.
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
}
