/*
 * Shows one vote's details and its vote page. onCreate binds the views, reads the vote id from the
 * intent, starts a spinning progress view and sends a vote detail request. A verified response is
 * cached and its first entry fills the title, the organiser and date text and two WebViews:
 * webSurvey loads the vote URL with an encrypted uid appended, and web renders the institute HTML.
 * Both WebViews share one chrome client, which injects a paragraph script on each progress update,
 * and one view client, which keeps every navigation inside the view.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.network.Algorithm;
import com.daltaria.network.GetData;
import com.daltaria.requestbean.GetVoteDetialReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetVoteDetialRsp;
import com.daltaria.tools.CDUtil;

import java.util.ArrayList;
import java.util.List;

public class VoteContentActivity extends SlidingActivity {



	/** 投票id */
	int voteid;

	/** 滚动文本webview */
	WebView web;

	/** 标题 */
	TextView topTitle;

	/**
	 * Hidden together with the content layout while loading and shown again once data is bound.
	 */
	TextView other;

	/**
	 * Filled first from the CDUtil cache under the GetData.GetVoteDetial key, then replaced by
	 * each verified response; the screen itself is only filled from the response.
	 */
	List<GetVoteDetialRsp> detialBeans;


	/** 标题 */
	TextView titles;

	/**
	 * Gets the first entry's organisers and vote date, joined by a line break.
	 */
	TextView state;

	/** 进度 */
	View progressLayout;

	/** 除加载进度外的布局 */
	View contentLayout;

	/** 投票webview */
	WebView webSurvey;

	/** url */
	String url;

	/** 注入js脚本 */
	WebChromeClient wcc = new WebChromeClient() {

		/** js文件的字符串 */
		String js = " var plist = document.getElementsByTagName(\"p\");"
				+ "for(var i=0;i<plist.length;i++){plist.item(i).style.line-height = \"200%\";}";

		// Runs on every progress step, so the script is evaluated several times per page,
		// including before the page's paragraphs have loaded.
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

			// 同时注入js脚本
			view.loadUrl("javascript:" + js);
		};

	};

	/** 网页加载监听 */
	WebViewClient wvc = new WebViewClient() {
		// Left empty, so resource loads trigger nothing.
		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		// Every URL, including one that starts with tel:, falls through to loadUrl in the same
		// view; returning true tells WebView the app has handled the navigation itself.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("tel:")) {

			}
			view.loadUrl(url);
			return true;
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_content);

		// initView must run first: afterViews, the request and its callbacks all read the fields
		// it sets.
		initView();
		afterViews();
	}

	private void initView() {
		webSurvey = findView(R.id.webSurvey);
		web = findView(R.id.web);
		progressLayout = findView(R.id.progressLayout);
		contentLayout = findView(R.id.contentLayout);
		topTitle = findView(R.id.topTitle);
		other = findView(R.id.other);
		titles = findView(R.id.titles);
		state = findView(R.id.state);
		// Falls back to -1 when the extra is missing, and that value is sent unchanged in the
		// request.
		voteid = getIntent().getIntExtra("voteid", -1);
	}

	void afterViews() {

		final Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		findViewById(R.id.rotate).startAnimation(animation);

		// 默认为进度图
		progressLayout();

		// The cast assumes the cache holds the ArrayList that the response listener saved under
		// the same key.
		detialBeans = (ArrayList<GetVoteDetialRsp>) CDUtil
				.readObject(GetData.GetVoteDetial);

		getData();
	}

	void getData() {
		GetVoteDetialReq req = new GetVoteDetialReq();
		req.voteid = voteid;
		// A guest sends userid -10000, the same sentinel that is encrypted for the vote URL.
		req.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid
				: -10000;
		App.getInstance().requestJsonData(req, new newsListener(),
				new newsError());
		;

	}

	void progressLayout() {
		progressLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		other.setVisibility(View.GONE);
	}

	/**
	 * A null or empty list leaves the progress state in place; only element 0 is ever shown.
	 */
	void contentLayout(List<GetVoteDetialRsp> data) {
		// 绑定数据
		if (data != null && !data.isEmpty()) {
			progressLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			other.setVisibility(View.VISIBLE);

			titles.setText(data.get(0).votename);
			state.setText(data.get(0).organisers + "\n" + data.get(0).votedate);
			// 设置投票加载的webview
			if (!TextUtils.isEmpty(data.get(0).url)) {
				webSurvey.setVisibility(View.VISIBLE);
				setWebView(webSurvey);
				// Sign is the DES encryption of the user id as a string, or of "-10000" for a
				// guest.
				try {
					String Sign = "";
					if (App.getInstance().isLogin()) {
						Sign = Algorithm
								.DesEncrypt(
										Integer.toString(App.getInstance()
												.getUser_2().userid), "DES_KEY_PLACEHOLDER");
					} else {
						Sign = Algorithm.DesEncrypt(
								"-10000", "DES_KEY_PLACEHOLDER");
					}
					
					// The uid joins with & when the URL already has a query: "vote" becomes
					// "vote?uid=S" and "vote?a=1" becomes "vote?a=1&uid=S".
					url = data.get(0).url
							+ (data.get(0).url.contains("?") ? "&uid=" + Sign : "?uid=" + Sign);
				} catch (Exception e) {
				}
				 
				// If encryption throws, the assignment above is skipped and url keeps its earlier
				// value, which is null on the first load.
				webSurvey.loadUrl(url);
			} else {
				webSurvey.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(data.get(0).institute)) {
				web.setVisibility(View.VISIBLE);
				setWebView(web);
				// A null base URL; the fragment is wrapped in a full page first.
				web.loadDataWithBaseURL(null,
						getSing_Column(data.get(0).institute), "text/html",
						"UTF-8", null);
			} else {
				web.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Wraps an HTML fragment in a page whose CSS limits images to the view width and keeps their
	 * aspect ratio.
	 */
	public String getSing_Column(String Sing_Column) {
		return "<html><head><style type=\"text/css\">img{max-width:100%;height:auto;} </style></head><body>"
				+ Sing_Column + "</body></html>";
	}

	/** 头部退出 */
	public void topBack(View v) {
		// Only the institute WebView's history is checked; webSurvey history never keeps the
		// screen open.
		if (web.canGoBack()) {
			web.goBack();
		} else {
			finish();
		}
	}

	/**
	 * JavaScript is enabled here, which the chrome client's script injection needs, and both views
	 * get the same client instances.
	 */
	private void setWebView(WebView webView) {
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebChromeClient(wcc);
		webView.setWebViewClient(wvc);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Unchecked cast: a view of another type throws ClassCastException at the caller's assignment.
	 */
	protected <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	/**
	 * 封装请求错误回调
	 * 
	 */
	class newsError implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Only the progress view is hidden; the content stays GONE, so the screen is left
			// blank.
			progressLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 封装请求结果回调
	 * 
	 */
	class newsListener implements Response.Listener<BaseBeanRsp<GetVoteDetialRsp>> {

		@Override
		public void onResponse(BaseBeanRsp<GetVoteDetialRsp> response) {

			// A response that fails verification changes nothing, and the progress view stays up.
			if (response.verification == true) {

				// 直接写在缓存里面
				CDUtil.saveObject(response.data,
						GetData.GetVoteDetial);

				// The list is cached before it is shown, so the next visit can read it in
				// afterViews.
				detialBeans = response.data;
				contentLayout(response.data);

			}
		}

	}

}
