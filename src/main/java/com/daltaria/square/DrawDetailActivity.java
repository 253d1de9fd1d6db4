/*
 * Shows one prize draw: its description, image carousel, award list and status button, plus the
 * details of the merchant running it. onCreate binds the views and calls getData, whose response
 * handler stores the draw list and then fires a second request for the merchant using the first
 * draw's MerchantID. Both requests share one error handler that switches the MultiStateView to its
 * error page, whose retry button starts the chain again from getData. Click handling reads the
 * stored draw list and the phone number saved by the merchant handler, so those actions depend on
 * the responses having arrived.
 */
package com.daltaria.square;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jude.rollviewpager.RollPagerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.DrawDetailAdapter;
import com.daltaria.adapter.DrawDetailPicAdapter;
import com.daltaria.mine.LoginActivity;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetDrawDetailReq;
import com.daltaria.requestbean.GetDrawShopDetailReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDrawDetailRsp;
import com.daltaria.responbean.GetDrawListRsp;
import com.daltaria.responbean.GetDrawShopDetailRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.tools.SingleUtil;
import com.daltaria.view.NoScrollListView;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrawDetailActivity extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * Intent extra keys; callers put the draw id under DRAWID and its status under STATE, and both
     * default to 0 when absent.
     */
    public static String STATE = "state";
    public static String DRAWID = "drawid";
    private WebView webInstructions;
    private NoScrollListView listView;
    private DrawDetailAdapter adapter;
    private TextView stateBtn;
    private FrameLayout adpicture;

    private ImageView shopicon;
    private TextView shopname;
    private TextView shoptel;
    private TextView shopaddress;
    private TextView shoptime;
    private WebView shopinstructions;

    private MultiStateView mMultiStateView;
    private LinearLayout stateLinear;
    private TextView other;
    private TextView starttime;
    private DrawDetailPicAdapter pictureAdapter;


    int state;
    int drawid;
    /**
     * Null until the first successful draw response; onClick reads element 0 of it for the
     * merchant and shake actions.
     */
    ArrayList<GetDrawDetailRsp> drawAwardList;
    int MerchantID;
    /**
     * Merchant phone number, set only by detailListenerListener; before that, "tel:" is followed
     * by the text null.
     */
    String number;

    /**
     * Runs the script on every progress callback, not just once, so each p element present at that
     * moment gets line-height 200%, including paragraphs that appear late in loading.
     */
    WebChromeClient wcc = new WebChromeClient() {
        //设置段落行高
        String js = " var plist = document.getElementsByTagName(\"p\");" +
                "for(var i=0;i<plist.length;i++){" +
                "plist.item(i).style.lineHeight = \"200%\";" +
                "}";

        @Override
        public void onProgressChanged(final WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Running this script relies on setJavaScriptEnabled(true) in setWebView.
            view.loadUrl("javascript:" + js);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_award_list);
        drawid = getIntent().getIntExtra(DRAWID, 0);
        state = getIntent().getIntExtra(STATE, 0);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        other = ((TextView) findViewById(R.id.other));
        back.setOnClickListener(this);
        topTitle.setText("奖品一览");


        other.setVisibility(View.VISIBLE);
        other.setText("中奖名单");
        other.setOnClickListener(this);

        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        stateLinear = ((LinearLayout) findViewById(R.id.state_Linear));
        stateBtn = (TextView) findViewById(R.id.stateBtn);
        webInstructions = (WebView) findViewById(R.id.webInstructions);
        listView = (NoScrollListView) findViewById(R.id.listView);

        FrameLayout pictureLayout = (FrameLayout) findViewById(R.id.pictureLayout);
        TextView merchantdetails = (TextView) findViewById(R.id.merchantdetails);
        adpicture = (FrameLayout) findViewById(R.id.ad_picture);
        RollPagerView pager = (RollPagerView) findViewById(R.id.pager);

        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        shopinstructions = (WebView) findViewById(R.id.shopinstructions);
        shoptime = ((TextView) findViewById(R.id.shoptime));
        shopaddress = (TextView) findViewById(R.id.shopaddress);
        shopname = (TextView) findViewById(R.id.shopname);
        shopicon = (ImageView) findViewById(R.id.shop_icon);
        shoptel = (TextView) findViewById(R.id.shoptel);
        starttime = (TextView) findViewById(R.id.starttime);

        shoptel.setOnClickListener(this);

        stateBtn.setOnClickListener(this);
        merchantdetails.setOnClickListener(this);

        // 3 = loading, 1 = error
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Retry puts the screen back into loading and repeats only the draw request; the merchant
        // request is chained from its response.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        getData();
                    }
                });

        adapter = new DrawDetailAdapter();
        listView.setAdapter(adapter);
        // The carousel spans the screen width and is 40% as tall, e.g. width 1080 gives height
        // (int) 432.0 = 432.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) pictureLayout.getLayoutParams();
        params.width= ScreenUtil.getScreenWidth(this);
        params.height= (int) (params.width*0.4);
        pictureAdapter = new DrawDetailPicAdapter();
        // A null hint view leaves the carousel without a page indicator.
        pager.setHintView(null);
        pager.setAdapter(pictureAdapter);

        setWebView(webInstructions);
        getData();
    }

    /**
     * Requests the draw details by drawid; a reply goes to luckListenerListener and a network
     * failure to errListener.
     */
    void getData() {
        GetDrawDetailReq getrawAwardlist = new GetDrawDetailReq();
        getrawAwardlist.DrawId = drawid;
        App.getInstance().requestJsonData(getrawAwardlist, new luckListenerListener(), new errListener());
    }

    /**
     * Only the first element's images are used. String.split drops trailing empty entries but
     * keeps inner ones, so "a.jpg,b.jpg," gives two pages and "a.jpg,,b.jpg" gives three. The list
     * must be non-empty and its detailimages non-null.
     */
    void setPicture(ArrayList<GetDrawDetailRsp> pictureList) {
        // detailimages holds comma-separated image URLs
        String[] spStr = pictureList.get(0).detailimages.split(",");
        List<String> mRsps=Arrays.asList(spStr);
        pictureAdapter.notifyData(mRsps);
    }

    /**
     * Applied to the draw description view in onCreate; JavaScript must be on for the line-height
     * script in wcc to run.
     */
    private void setWebView(WebView webView) {
        webView.getSettings().setSupportZoom(true);//支持缩放
        webView.getSettings().setBuiltInZoomControls(false);//不使用内置缩放控件
        webView.getSettings().setDefaultTextEncodingName("utf-8");//设置编码格式
        webView.getSettings().setSupportMultipleWindows(true);//支持多窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);// 启用js脚本解析
        webView.getSettings().setDefaultFontSize(14);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(wcc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.merchantdetails:
                Intent shopintent = new Intent(this, DrawShopDetailActivity.class);
                // Passes 0 as the merchant id when no draw response has been stored yet; otherwise
                // it sends the first draw's MerchantID, converted with Integer.valueOf.
                shopintent.putExtra("MerchantID", drawAwardList == null ? 0 : Integer.valueOf(drawAwardList.get(0).MerchantID));
                startActivity(shopintent);
                break;
            case R.id.shoptel:
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                // Without CALL_PHONE already granted, the click does nothing; no permission is
                // requested here.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
                break;
            case R.id.stateBtn:
                // The button text doubles as the state flag: onResponse sets "进行中!" only for state
                // 1, so only a running draw opens the shake screen.
                if (stateBtn.getText().toString().equals("进行中!")) {
                    if (App.getInstance().isLogin()) {
                        // Copies only the four fields ShakeActivity is given from the first draw
                        // into a list bean sent as its extra.
                        GetDrawListRsp Bean = new GetDrawListRsp();
                        Bean.drawid = drawAwardList.get(0).drawid;
                        Bean.state = drawAwardList.get(0).state;
                        Bean.totalCount = drawAwardList.get(0).totalCount;
                        Bean.useCount = drawAwardList.get(0).useCount;

                        Intent intent1 = new Intent(this, ShakeActivity.class);
                        intent1.putExtra(ShakeActivity.DRAWLISTBEAN, Bean);
                        startActivity(intent1);
                    } else {
                        // Users who are not logged in are sent to the login screen instead.
                        IntentUtils.getInstance().startActivity(this, new Intent(this, LoginActivity.class));
                    }
                }
                break;
            case R.id.other:
                Intent winintent = new Intent(this, WinnerActivity.class);
                // The winner list receives this draw's id under the literal key "drawid".
                winintent.putExtra("drawid", drawid);
                startActivity(winintent);
        }
    }


    /**
     * Handles the draw reply. The screen switches to content after every reply, even when
     * verification fails or the list is empty, so those cases show an unfilled page rather than
     * the error view.
     */
    private class luckListenerListener implements Response.Listener<BaseBeanRsp<GetDrawDetailRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDrawDetailRsp> response) {
            if (response.verification) {
                if (response.data.size() > 0) {
                    // Kept for onClick; only element 0 of this list is read anywhere in this
                    // class.
                    drawAwardList = response.data;

                    // The merchant request can only start here because its id comes from the first
                    // draw; its failure also goes to errListener and replaces the content with the
                    // error page.
                    GetDrawShopDetailReq getDrawShopDetail = new GetDrawShopDetailReq();
                    getDrawShopDetail.MerchantID = Integer.valueOf(drawAwardList.get(0).MerchantID);
                    App.getInstance().requestJsonData(getDrawShopDetail, new detailListenerListener(), new errListener());
                    // The description HTML passes through SingleUtil.getSing_Column before
                    // loading, with a null base URL, so it is loaded without a base page address.
                    webInstructions.loadDataWithBaseURL(null, SingleUtil.getSing_Column(response.data.get(0).introduce), "text/html", "UTF-8", null);


                    adapter.addData(response.data.get(0).AwardInfo);
                    if (response.data.size() == 0) {
                        adpicture.setVisibility(View.GONE);
                    } else {
                        adpicture.setVisibility(View.VISIBLE);
                        if (response.data != null) {
                            setPicture(response.data);
                        }
                    }

                    // Draw state 0 hides the button bar and shows the start time followed by "开抢";
                    // 1 makes the button active and sets the text onClick checks; 2 greys it out
                    // as ended; any other value hides the bar.
                    switch (response.data.get(0).state) {
                        case 0:
                            stateLinear.setVisibility(View.GONE);
                            starttime.setVisibility(View.VISIBLE);
                            starttime.setText(response.data.get(0).startTime + " 开抢");
                            break;
                        case 1:
                            stateBtn.setBackgroundResource(R.drawable.btn);
                            stateBtn.setText("进行中!");
                            break;
                        case 2:
                            stateBtn.setBackgroundResource(R.drawable.grey_blank);
                            stateBtn.setText("已结束!");
                            break;
                        default:
                            stateLinear.setVisibility(View.GONE);
                            break;
                    }
                }
            }
            // 0 = content
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    /**
     * Fills the merchant card. It acts only on a verified reply with at least one entry and never
     * changes the MultiStateView state, since the draw handler already did that.
     */
    private class detailListenerListener implements Response.Listener<BaseBeanRsp<GetDrawShopDetailRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetDrawShopDetailRsp> response) {
            if (response.verification) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shopicon.getLayoutParams();
                // Division runs before the multiplication, so the square icon is two twelfths of
                // the width rounded down, e.g. 1080 / 12 = 90, times 2 = 180.
                params.width = ScreenUtil.getScreenWidth(DrawDetailActivity.this) / 12 * 2;
                params.height = params.width;

                if (response.data != null && response.data.size() > 0) {
                    GlideTools.GlideRound(response.data.get(0).indexImg, shopicon, R.drawable.bg_shop_icon);
                    shopname.setText(response.data.get(0).name);
                    shopaddress.setText(response.data.get(0).address);
                    shoptime.setText(response.data.get(0).worktime);

                    shopinstructions.loadDataWithBaseURL(null, SingleUtil.getSing_Column(response.data.get(0).bewrite), "text/html", "UTF-8", null);

                    shopname.setText(response.data.get(0).name);
                    // Saved for the shoptel click, which dials this number.
                    number = response.data.get(0).tel;
                    shoptel.setText(response.data.get(0).tel);
                }
            }
        }
    }

    private TextView shoptype;

    /**
     * Shared by both requests, so a failure in either turns the whole screen into the error view.
     */
    private class errListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }
}
