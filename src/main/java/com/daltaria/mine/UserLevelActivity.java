/*
 * Shows the user's level page from the app-wide user: an avatar sized from the screen width, name,
 * level stars, current and next level, and a progress bar and instruction view that show how far
 * the points have gone through the current level's range. onCreate binds the views and then
 * afterViews fills them. afterViews also requests level info, whose reply fills the upgrade and
 * difference texts and loads an HTML description into the WebView. onWindowFocusChanged sets the
 * level badge and makes it square once its width is known.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.requestbean.GetMemberLevelinfoBean;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberLevelinfo;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.view.CircularImage;
import com.daltaria.view.InstructionsView;

public class UserLevelActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_level);
		title = (TextView) findViewById(R.id.title);
		name = (TextView) findViewById(R.id.name);
		nowLevel = (TextView) findViewById(R.id.nowLevel);
		nextLevel = (TextView) findViewById(R.id.nextLevel);
		memberupgrade = (TextView) findViewById(R.id.memberupgrade);
		different = (TextView) findViewById(R.id.different);
		LV_tv = (TextView) findViewById(R.id.LV_tv);
		integrallevel = (WebView) findViewById(R.id.integrallevel);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		instructionsView = (InstructionsView) findViewById(R.id.instructionsView);
		head = (CircularImage) findViewById(R.id.head);
		lvLayout = (LinearLayout) findViewById(R.id.lvLayout);
		// afterViews reads the view fields, so it must run after they are bound.
		afterViews();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		LV_tv.setText("Lv"+String.valueOf(App.getInstance().getUser_2().userlevel));
		// Levels above 10 use style three, levels 6 to 10 style two, and levels up to 5 style one.
		LV_tv.setBackgroundResource(App.getInstance().getUser_2().userlevel>5?App.getInstance().getUser_2().userlevel>10?R.drawable.level_style_three:R.drawable.level_style_two:R.drawable.level_style_one);
		// The width is known only after layout, so the badge's height is set here and not in
		// onCreate.
		int width = LV_tv.getWidth();
		Log.e("width", width+"");
		// Setting the height to the width makes the badge square.
		LV_tv.getLayoutParams().height = width;
	}

	TextView title,name,nowLevel,nextLevel,memberupgrade,different,LV_tv;
	ProgressBar progressBar;
	InstructionsView instructionsView;
	WebView integrallevel;
	CircularImage  head;
	LinearLayout lvLayout;
	void afterViews() {
		title.setText("我的等级");
		title.setTextColor(getResources().getColor(R.color.textGray));
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) head.getLayoutParams();
		// Integer division makes the avatar two-ninths of the screen width, e.g. 1080 gives 120 *
		// 2 = 240.
		params.width= ScreenUtil.getScreenWidth(this)/9*2;
		params.height = params.width;
		GlideTools.Glide(App.getInstance().getUser_2().portrait, head, R.drawable.gerenxinxi_touxiang);
		name.setText(App.getInstance().getUser_2().Locke);
		
		// Same star rule as the profile screen: levels above 30 show 5, and a remainder of 0 on a
		// positive level also shows 5.
		int Levels = App.getInstance().getUser_2().userlevel > 30 ? 5:App.getInstance().getUser_2().userlevel%5;
		Levels = Levels == 0&&App.getInstance().getUser_2().userlevel>0?5:Levels;
		for (int i = 0; i < Levels; i++) {
			ImageView lvImg = new ImageView(this);
			lvImg.setImageResource(MineFragment.level(App.getInstance().getUser_2().userlevel));
			lvLayout.addView(lvImg);
		}
		nowLevel.setText("LV"+App.getInstance().getUser_2().userlevel);
		// The next level shown is the current level plus one.
		nextLevel.setText("LV"+(App.getInstance().getUser_2().userlevel+1));
		// Progress is the share of the current level's range already earned. For example, itegral
		// 150 with min 100 and max 200 gives 50. If maxintegral equals minintegral, the division
		// by zero gives a non-finite double, and the int cast turns it into 0 or an int extreme.
		int progress = (int) ((App.getInstance().getUser_2().itegral-App.getInstance().getUser_2().minintegral)
		*1.0/(App.getInstance().getUser_2().maxintegral-App.getInstance().getUser_2().minintegral)*100.0);
		// Points still needed are maxintegral minus itegral, e.g. 200 - 150 gives 50.
		String message = "还差"+(App.getInstance().getUser_2().maxintegral - App.getInstance().getUser_2().itegral) +"分升级";
		progressBar.setProgress(progress);
		instructionsView.setProgress(progress,message);
		setWebView(integrallevel);
		App.getInstance().requestJsonData(new GetMemberLevelinfoBean(), new goodsListListener(), null);
	}
	public void back(View view) {
		finish();
	}
	private void setWebView(WebView webView) {
		webView.getSettings().setSupportZoom(true); // 支援縮放
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDefaultTextEncodingName("utf-8"); // 設置編碼
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 允許Js自動開窗
		webView.getSettings().setJavaScriptEnabled(true); // 設置js可用
		// The default cache mode is used for the level description.
		webView.getSettings().setCacheMode(webView.getSettings().LOAD_DEFAULT);
	}
	//设置H5 自动适配css样式
    public String getSing_Column(String source) {
		// Wraps the server's fragment so its images scale down to the WebView's width.
		String html = "<html><head><style type=\"text/css\">img{max-width:100%;height:auto;} </style></head><body>"+source+"</body></html>";
		return html;
    }
    class goodsListListener implements Response.Listener<BaseBeanRsp<GetMemberLevelinfo>>{

		@Override
		public void onResponse(BaseBeanRsp<GetMemberLevelinfo> response) {
			// An unverified or empty reply leaves the texts and the WebView as they were.
			if (response.verification) {
			   if (response.data != null && response.data.size() > 0) {
					memberupgrade.setText(response.data.get(0).memberupgrade);
					different.setText(response.data.get(0).different);
					// Only the first entry is shown, and a null base URL is passed to the WebView.
					integrallevel.loadDataWithBaseURL(null,getSing_Column(response.data.get(0).integrallevel),"text/html", "UTF-8", null);
			    }
			}
		}
    	
    }
}
