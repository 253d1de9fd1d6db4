/*
 * A two-button confirmation dialog that shows fileName as its title and reports the choice to
 * OpenRecoderSuerDialogListener. The cancel button sends 0 and the confirm button sends 1, and
 * either one then dismisses the dialog. Only the four-argument constructor sets the listener, so a
 * button press needs that constructor to have been used.
 */
package com.daltaria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltaria.R;

public class OpenRecoderSureDialog extends Dialog implements View.OnClickListener {

	private OpenRecoderSuerDialogListener listener;
	private String fileName;

	public OpenRecoderSureDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Chains to the themed constructor and keeps the text shown as the title in onCreate; listener
	 * stays null here.
	 */
	public OpenRecoderSureDialog(Context context, int theme, String fileName) {
		this(context, theme);
		this.fileName = fileName;
	}

	public OpenRecoderSureDialog(Context context, int theme, String fileName, OpenRecoderSuerDialogListener listener) {
		this(context, theme, fileName);
		this.listener = listener;
		this.fileName = fileName;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_recoder_finish_layout);
		((TextView)findViewById(R.id.top_title)).setText(fileName);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The listener is called before dismiss, so it runs while the dialog is still showing.
		switch (v.getId()) {
		case R.id.btn_cancel:
			listener.getType(0);
			dismiss();
			break;
		case R.id.btn_sure:
			listener.getType(1);
			dismiss();
			break;

		default:
			break;
		}
	}

	public interface OpenRecoderSuerDialogListener {
		/**
		 * Receives 0 for cancel and 1 for confirm.
		 */
		public void getType(int type);
	}

}
