/*
 * Shows an advertisement image from a GetAdListRsp in a cancelable dialog. onCreate loads
 * rsp.imgurl into the image with Glide, choosing GIF decoding for GIF URLs. A close button cancels
 * the dialog. Tapping the image passes rsp.url, the activity and rsp.isshowhead to
 * AdListener.clickAd, and the dialog stays open afterwards.
 */
package com.daltaria.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltaria.R;
import com.daltaria.responbean.GetAdListRsp;
import com.daltaria.tools.AdListener;

public class MainAdDialog extends Dialog{
	Activity context;
	GetAdListRsp rsp;
	private ImageView ad;
	/**
	 * Applies MainAdDialogStyle and keeps the response whose image and link are used in onCreate
	 * and on ad clicks.
	 */
	public MainAdDialog(Activity activity, GetAdListRsp rsp) {
		this(activity, R.style.MainAdDialogStyle);
		this.context = activity;
		this.rsp = rsp;
	}

	public MainAdDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_main_ad);
		ad = (ImageView) findViewById(R.id.ad);

		findViewById(R.id.close).setOnClickListener(new close());
		ad.setOnClickListener(new adClick());

		setCancelable(true);
		setCanceledOnTouchOutside(true);

		// Matches ".gif" anywhere in the URL, query string included; both branches centre-crop and
		// cache every resource variant on disk.
		if (rsp.imgurl.contains(".gif")) {
			Glide.with(context).asGif().load(rsp.imgurl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(ad);
		}else{
			Glide.with(context).load(rsp.imgurl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ad);
		}
		
	}

	class close implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Cancelling, rather than dismissing, also fires any cancel listener the caller
			// registered.
			cancel();
		}
	}

	class adClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Hands the link to AdListener.clickAd with a final argument of false; the dialog
			// itself is not closed here.
			AdListener.clickAd(rsp.url, context, rsp.isshowhead, false);
		}
	}
}
