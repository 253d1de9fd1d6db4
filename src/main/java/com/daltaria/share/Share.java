/*
 * Starts a Umeng share of one ShareData to a chosen platform. goShare copies the text, image,
 * title and url onto a ShareAction, then sets the platform and one static callback shared by every
 * call. After that it triggers the share.
 */
package com.daltaria.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class Share {
	private static UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				
				
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {

		}
	};

	/**
	 * shareData must not be null, since its fields are read directly. initShareData returns null
	 * while the phone-state permission is missing.
	 */
	public static void goShare(Activity activity, ShareData shareData,
			SHARE_MEDIA share_media) {
		ShareAction shareAction=new ShareAction(activity);
		shareAction.withText(shareData.notes);
		shareAction.withMedia(shareData.image);
		shareAction.withTitle(shareData.title);
		shareAction.withTargetUrl(shareData.url);
		shareAction.setPlatform(share_media).setCallback(umShareListener).share();

	}
}
