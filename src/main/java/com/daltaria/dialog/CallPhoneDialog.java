/*
 * Bottom sheet that offers to dial a given phone number. The label reads as a dial prompt with the
 * number. Tapping it opens the system dialer with hyphens stripped, and tapping cancel only closes
 * the sheet.
 */
package com.daltaria.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.tools.ScreenUtil;

import java.io.File;

/*
 * 拨打电话弹出框
 */
public class CallPhoneDialog extends Dialog implements View.OnClickListener {
	Activity context;
	String phone;
	public static File mCurrentFile;
	TextView phoneTV;

	public CallPhoneDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public CallPhoneDialog(Activity context, String phone) {
		this(context, R.style.shareDialog);
		this.context = context;
		this.phone = phone;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_call_phone_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;

		wl.gravity = Gravity.BOTTOM;
		// Full width so the sheet spans the screen bottom.
		wl.width = ScreenUtil.getScreenWidth(context);
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		phoneTV = (TextView) findViewById(R.id.phone);
		// phone must be non-null; a null would show "null" here and make replaceAll throw in
		// onClick.
		phoneTV.setText("拨打" + phone);
		phoneTV.setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Closing first means every click dismisses the sheet; the second cancel in the cancel
		// branch changes nothing further.
		cancel();
		switch (v.getId()) {
		case R.id.phone:
			// Hyphens are removed, e.g. "010-1234-5678" becomes "tel:01012345678"; ACTION_DIAL
			// only fills in the dialer and the user places the call.
			Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replaceAll("-", "")));
			context.startActivity(i);
			break;
		case R.id.cancel:
			cancel();
			break;
		default:
			break;
		}
	}
}
