/*
 * Shows a red-packet dialog with an amount formatted to two decimals and a validity line built
 * from message. The button with id textView4 opens RedPacketActivity and then cancels the dialog.
 * The (Context, String, float) constructor supplies the context, text and amount that onCreate and
 * onClick read. The window is centred, as wide as the screen, and cancelable by back or an outside
 * tap.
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
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.mine.RedPacketActivity;
import com.daltaria.tools.ScreenUtil;

import java.text.DecimalFormat;

public class RedPacketDialog extends Dialog implements View.OnClickListener{
	String message;
	Context context;
	float recode;
	/**
	 * Always prints two decimal places: 5.5f becomes "5.50" and 3f becomes "3.00".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Uses the shareDialog theme and keeps the context, the validity text and the amount for
     * onCreate.
     */
    public RedPacketDialog(Context context, String message, float recode) {
        this(context, R.style.shareDialog);
        this.context = context;
        this.message = message;
        this.recode = recode;
    }

    public RedPacketDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_redpacket_dialog);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.CENTER;
        // The screen width is measured from the stored context, so the dialog spans the display
        // horizontally.
        wl.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        
        ((TextView)findViewById(R.id.textView1)).setText("￥"+decimalFormat.format(recode));
        ((TextView)findViewById(R.id.stopTime)).setText("有效期:"+message);
        // Only textView4 gets a click handler; the other views display information only.
        findViewById(R.id.textView4).setOnClickListener(this);

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView4:
			// Starts RedPacketActivity from the stored context, then cancels the dialog so it does
			// not remain over the new screen.
			context.startActivity(new Intent(context, RedPacketActivity.class));
			cancel();
			break;

		default:
			break;
		}
	}
}
