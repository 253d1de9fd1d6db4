/*
 * Shows a centred dialog at full screen width that displays a gold text passed in by the caller,
 * and closes on back or an outside tap. The (Activity, String) constructor supplies the activity
 * used for sizing and the text placed in R.id.gift.
 */
package com.daltaria.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.tools.ScreenUtil;

public class GoldDialog extends Dialog{
	Activity context;
	String gold;

	/**
	 * Applies the signDialog theme and keeps the activity for the screen-width lookup in onCreate.
	 */
	public GoldDialog(Activity activity, String gold) {
		this(activity, R.style.signDialog);
		this.context = activity;
	    this.gold = gold;
	}

	public GoldDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_gold_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.CENTER;
		// Width comes from the activity's screen width, so the dialog spans the screen
		// horizontally.
		wl.width = ScreenUtil.getScreenWidth(context);
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		TextView textView = (TextView) findViewById(R.id.gift);
		textView.setText(gold);

	}

}
