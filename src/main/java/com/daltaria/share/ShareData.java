/*
 * Bundles the title, link, description and image for one share, and builds it only while the
 * phone-state permission is held. initShareData checks that permission through a static checker.
 * When the permission is missing it opens the permission screen and returns null. Otherwise it
 * rewrites any uid or userid value in the link through getShareUrl and picks the image.
 */
package com.daltaria.share;

import java.util.Arrays;

import android.Manifest;
import android.app.Activity;

import com.daltaria.R;
import com.daltaria.network.Algorithm;
import com.daltaria.permission.PermissionsActivity;
import com.daltaria.permission.PermissionsChecker;
import com.umeng.socialize.media.UMImage;

public class ShareData {
	public UMImage image;
	public String title;
	public String url;
	public String notes;

	public ShareData(String title, String url, String notes, UMImage image) {
		this.title = title;
		this.url = url;
		this.notes = notes;
		this.image = image;
	}

	static final String[] READ_PHONE_STATE_PERMISSION = new String[] { Manifest.permission.READ_PHONE_STATE };
	/**
	 * Created on the first initShareData call from that call's activity, then reused by every
	 * later call.
	 */
	private static PermissionsChecker mPermissionsChecker;
	private static final int REQUEST_CODE = 8;

	private static void startPermissionsActivity(Activity mAppCompatActivity) {

		PermissionsActivity.startActivityForResult(mAppCompatActivity,
				REQUEST_CODE, READ_PHONE_STATE_PERMISSION);
	}

	public static ShareData initShareData(Activity activity, String title,
			String notes, String img, String url) {
		ShareData shareData = null;
		if (mPermissionsChecker == null) {
			mPermissionsChecker = new PermissionsChecker(activity);
		}
		// When the permission is missing, no ShareData is built and null is returned, so the share
		// has to be started again once the permission is granted.
		if (mPermissionsChecker
				.lacksPermissions(READ_PHONE_STATE_PERMISSION)) {
			startPermissionsActivity(activity);
		} else {
			url= getShareUrl(url);
			shareData = new ShareData(title, url, notes, (img != null && img
					.length() > 11) ? new UMImage(activity, img) : new UMImage(
					activity, R.drawable.ic_launcher));
		}
		return shareData;
	}

	// Encrypts the user id parameter of the url; on malformed input the url is returned unchanged
	private static String getShareUrl(String url) {
		try {
			if (url != null) {
				// The test matches substrings anywhere in the url, path included. A url containing
				// neither uid nor userid is returned as given.
				if (url.contains("uid") || url.contains("userid")) {
					if (url.contains("&")) {
						String[] spStr = url.split("&");
						String spStr1 = spStr[0];
						String spStr2 = spStr[1];
						if (spStr1.contains("uid") || spStr1.contains("userid")) {
							String str1 = "";
							String[] urlStr = spStr1.split("\\?");
							str1 = urlStr[0] + "?";
							// split("=") keeps only the text up to a second '='. An empty value
							// such as "uid=" leaves one element, so shareStr[1] throws and the
							// catch returns the url unchanged.
							String[] shareStr = urlStr[1].split("=");
							String str2 = shareStr[0];
							String str3 = shareStr[1];
							str1 += str2 + "="
									+ Algorithm.DesEncrypt(str3, "DES_KEY_PLACEHOLDER");
							for (int i = 1; i < spStr.length; i++) {
								str1 += "&" + spStr[i];
							}
							url = str1;
						} else {
							// With three or more parts, every later part containing uid or userid
							// gets its value replaced. For example, "h?a=1&uid=5&b=2" becomes
							// "h?a=1&uid=X&b=2".
							if (spStr.length > 2) {
								String str1 = "";
								String[] urlStr = Arrays.copyOfRange(spStr, 1, spStr.length);
								for (int i = 0; i < urlStr.length; i++) {
									if (urlStr[i].contains("userid")
											|| urlStr[i].contains("uid")) {
										String[] shareStr = urlStr[i]
												.split("=");
										String str2 = shareStr[0];
										String str3 = shareStr[1];
										str2 += "="
												+ Algorithm.DesEncrypt(str3,
														"DES_KEY_PLACEHOLDER");
										urlStr[i] = str2;
									}
									str1 += (i > 0 ? "&" : "") + urlStr[i];
								}
								url = spStr1 + "&" + str1;
							} else {
								// There are exactly two parts and the first lacks the id, so the
								// second must hold it. Its value is replaced without testing
								// again.
								String str1 = "";
								String[] shareStr = spStr2.split("=");
								String str2 = shareStr[0];
								String str3 = shareStr[1];
								str1 = spStr1 + "&"
										+ str2
										+ "="
										+ Algorithm.DesEncrypt(str3,
												"DES_KEY_PLACEHOLDER");
								url = str1;

							}
						}
					} else {
						// Only the single pair after '?' is rewritten. With no '?' the url is left
						// as it is.
						if (url.contains("?")) {
							String str1 = "";

							String[] urlStr = url.split("\\?");
							str1 = urlStr[0] + "?";
							String[] shareStr = urlStr[1].split("=");
							String str2 = shareStr[0];
							String str3 = shareStr[1];
							str1 = str1 + str2 + "="
									+ Algorithm.DesEncrypt(str3, "DES_KEY_PLACEHOLDER");
							url = str1;
						}
					}
				}
			}
		} catch (Exception e) {
		}

		return url;
	}
}
