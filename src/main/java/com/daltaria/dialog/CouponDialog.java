/*
 * Centered notice shown after a coupon is received. It displays the coupon text, a validity line
 * and a fixed hint pointing to the coupon page. It closes on the close label, on back, or on a tap
 * outside.
 */
package com.daltaria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.tools.ScreenUtil;

/*
 * 领取优惠券提示框
 */
public class CouponDialog extends Dialog implements View.OnClickListener {

	Context context;
	/**
	 * Needs at least two entries: [0] is the coupon text and [1] the validity period; fewer throws
	 * ArrayIndexOutOfBoundsException in onCreate.
	 */
	String[] message;

	public CouponDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public CouponDialog(Context context, String[] message) {
		this(context, R.style.shareDialog);
		this.context = context;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_coupon_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.CENTER;
		// Screen-wide window, centered vertically.
		wl.width = ScreenUtil.getScreenWidth(context);
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		((TextView) findViewById(R.id.textView1)).setText(message[0]);
		((TextView) findViewById(R.id.textView2)).setText("有效期：" + message[1]);
		((TextView) findViewById(R.id.textView3)).setText("在“个人中心-我的优惠券”查看");

		// Only this view gets a click handler; the other text views are display-only.
		findViewById(R.id.textView4).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView4:
			cancel();
			break;

		default:
			break;
		}
	}
}
