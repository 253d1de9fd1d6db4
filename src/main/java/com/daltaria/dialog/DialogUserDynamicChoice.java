/*
 * Shows a bottom action sheet whose visible rows are chosen by the index passed in. onCreate
 * reveals rows and attaches click handling only for the index values its switch lists; for any
 * other index only exit works. Each click cancels the sheet first; delete reports (index, 4), pin
 * reports (index, 5) and reply reports (12, 1) to the DialogUserDynamicListener. Report opens
 * DiscussReportActivity directly and never calls the listener.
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

import com.daltaria.R;
import com.daltaria.mine.DiscussReportActivity;
import com.daltaria.tools.ScreenUtil;

public class DialogUserDynamicChoice extends Dialog implements View.OnClickListener {

    Activity context;

    /**
     * Selects the row set in onCreate and is passed back to the listener for the delete and pin
     * rows.
     */
    int index;

    DialogUserDynamicListener mMyListener;

    /**
     * i is the index, or the fixed 12 for reply; type is 1 for reply, 4 for delete and 5 for pin.
     */
    public interface DialogUserDynamicListener {
        void execute(int i, int type);
    }

    /**
     * The listener is read only when a delete, pin or reply row is clicked, so those rows need it
     * to be non-null.
     */
    public DialogUserDynamicChoice(Activity context, int i, DialogUserDynamicListener listener) {
        this(context, R.style.signDialog);
        this.context = context;
        this.index = i;
        this.mMyListener = listener;
    }

    public DialogUserDynamicChoice(Context context, int theme) {
        super(context, theme);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_dynamic_choice);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;//这句就是设置dialog透明度的
        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.exit).setOnClickListener(this);

        // Groups: 2 and 13 show delete with its layout text; 11 and 31 show delete relabelled; 12
        // and 32 show reply and report; 301 shows pin and relabelled delete; 302 adds a relabelled
        // pin. Each row is paired with its separator line.
        switch (index) {
            case 2:
                findViewById(R.id.delect_line).setVisibility(View.VISIBLE);
                findViewById(R.id.delect).setVisibility(View.VISIBLE);
                findViewById(R.id.delect).setOnClickListener(this);
                break;
            case 11:
                findViewById(R.id.delect_line).setVisibility(View.VISIBLE);
                findViewById(R.id.delect).setVisibility(View.VISIBLE);
                findViewById(R.id.delect).setOnClickListener(this);
                ((TextView)findViewById(R.id.delect)).setText("删除评论");
                break;
            case 12:
                findViewById(R.id.reply_line).setVisibility(View.VISIBLE);
                findViewById(R.id.reply).setVisibility(View.VISIBLE);
                findViewById(R.id.reply).setOnClickListener(this);
                findViewById(R.id.report_line).setVisibility(View.VISIBLE);
                findViewById(R.id.report).setVisibility(View.VISIBLE);
                findViewById(R.id.report).setOnClickListener(this);
                break;
            case 13:
                findViewById(R.id.delect_line).setVisibility(View.VISIBLE);
                findViewById(R.id.delect).setVisibility(View.VISIBLE);
                findViewById(R.id.delect).setOnClickListener(this);
                break;
            case 31:
                findViewById(R.id.delect_line).setVisibility(View.VISIBLE);
                findViewById(R.id.delect).setVisibility(View.VISIBLE);
                findViewById(R.id.delect).setOnClickListener(this);
                ((TextView)findViewById(R.id.delect)).setText("删除评论");
                break;
            case 32:
                findViewById(R.id.reply_line).setVisibility(View.VISIBLE);
                findViewById(R.id.reply).setVisibility(View.VISIBLE);
                findViewById(R.id.reply).setOnClickListener(this);
                findViewById(R.id.report_line).setVisibility(View.VISIBLE);
                findViewById(R.id.report).setVisibility(View.VISIBLE);
                findViewById(R.id.report).setOnClickListener(this);
                break;
            case 301:
                findViewById(R.id.zhiding_line).setVisibility(View.VISIBLE);
                findViewById(R.id.zhiding).setVisibility(View.VISIBLE);
                findViewById(R.id.zhiding).setOnClickListener(this);
                findViewById(R.id.delect_line).setVisibility(View.VISIBLE);
                findViewById(R.id.delect).setVisibility(View.VISIBLE);
                findViewById(R.id.delect).setOnClickListener(this);
                ((TextView)findViewById(R.id.delect)).setText("删除评论");
                break;
            case 302:
                findViewById(R.id.zhiding_line).setVisibility(View.VISIBLE);
                findViewById(R.id.zhiding).setVisibility(View.VISIBLE);
                findViewById(R.id.zhiding).setOnClickListener(this);
                findViewById(R.id.delect_line).setVisibility(View.VISIBLE);
                findViewById(R.id.delect).setVisibility(View.VISIBLE);
                findViewById(R.id.delect).setOnClickListener(this);
                ((TextView)findViewById(R.id.zhiding)).setText("取消置顶");
                ((TextView)findViewById(R.id.delect)).setText("删除评论");
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                cancel();
                break;
            case R.id.report:
                cancel();
                // No extras are put on the Intent, so the report screen receives nothing about the
                // item.
                Intent intent = new Intent(context, DiscussReportActivity.class);
                context.startActivity(intent);
                break;
            case R.id.zhiding:
                cancel();
                // Only 301 and 302 wire this row, so index here is always one of those two.
                mMyListener.execute(index, 5);
                break;
            case R.id.delect:
                cancel();
                // index here is one of 2, 11, 13, 31, 301 or 302, the values that wire the delete
                // row.
                mMyListener.execute(index, 4);
                break;
            case R.id.reply:
                cancel();
                // Reply reports the fixed value 12, so a sheet opened with index 32 also yields
                // (12, 1).
                mMyListener.execute(12, 1);
                break;
        }
    }
}
