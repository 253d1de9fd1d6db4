/*
 * Shows one merchant's details, fetched by the MerchantID intent extra. onCreate binds the views,
 * shows the loading state and calls getData; the reply fills the icon, name, address, hours and an
 * HTML description, then switches to content, while a network failure shows the error page, whose
 * retry button calls getData again. The phone icon dials the number saved from the reply.
 */
package com.daltaria.square;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetDrawShopDetailReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDrawShopDetailRsp;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.tools.SingleUtil;

public class DrawShopDetailActivity extends Activity implements View.OnClickListener{

    private ImageView shopicon;
    private TextView shopname;
    private ImageView shoptel;
    private TextView shopaddress;
    private TextView shoptime;
    private WebView shopinstructions;
    private MultiStateView mMultiStateView;

    /**
     * Read from the "MerchantID" extra, the same literal key DrawDetailActivity sets, with 0 as
     * the default when it is absent.
     */
    int MerchantID;
    String number;
    /**
     * As in the draw screen, each progress callback reruns the script, giving every p element
     * present at that moment line-height 200%.
     */
    WebChromeClient wcc=new WebChromeClient(){
        //设置段落行高
        String js = " var plist = document.getElementsByTagName(\"p\");" +
                "for(var i=0;i<plist.length;i++){" +
                "plist.item(i).style.lineHeight = \"200%\";" +
                "}";
        @Override
        public void onProgressChanged(final WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            view.loadUrl("javascript:"+js);

        }
    };

    /**
     * Only shouldOverrideUrlLoading adds behaviour: it loads the target URL in this same WebView
     * and returns true, so links in the description open inside this screen rather than being
     * handed to another app.
     */
    WebViewClient wvc=new WebViewClient(){

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_shop_detail);
        MerchantID=getIntent().getIntExtra("MerchantID",0);
        TextView topTitle= (TextView) findViewById(R.id.topTitle);
        TextView back= (TextView) findViewById(R.id.back);
        topTitle.setText("商户详情");
        back.setOnClickListener(this);

        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        shopinstructions= (WebView) findViewById(R.id.shopinstructions);
        shoptime= ((TextView) findViewById(R.id.shoptime));
        shopaddress= (TextView) findViewById(R.id.shopaddress);
        shopname= (TextView) findViewById(R.id.shopname);
        shopicon= (ImageView)findViewById(R.id.shop_icon);
        shoptel= (ImageView)findViewById(R.id.shoptel);
        shoptel.setOnClickListener(this);

        // 3 = loading, 1 = error
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Retry shows loading again and repeats the single merchant request.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        getData();
                    }
                });

        setWebView(shopinstructions);
        getData();
    }

    /**
     * Sends the merchant request; a reply goes to detailListenerListener and a network failure to
     * dataListError.
     */
    void getData(){
        GetDrawShopDetailReq getDrawShopDetail= new GetDrawShopDetailReq();
        getDrawShopDetail.MerchantID=MerchantID;
        App.getInstance().requestJsonData(getDrawShopDetail,new detailListenerListener(),new dataListError());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.shoptel:
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                // The call starts only if CALL_PHONE is already granted; otherwise the tap does
                // nothing. Before the reply arrives, number is null, so the URI is "tel:null".
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Same settings as the draw screen plus wvc, so link clicks stay in this view; JavaScript must
     * be on for the line-height script.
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
        webView.setWebViewClient(wvc);
    }

    private class detailListenerListener implements Response.Listener<BaseBeanRsp<GetDrawShopDetailRsp>>
    {

        @Override
        public void onResponse(BaseBeanRsp<GetDrawShopDetailRsp> response) {
        if(response.verification){
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) shopicon.getLayoutParams();
            // Division runs first, so the square icon is two ninths of the width rounded down,
            // e.g. 1080 / 9 = 120, times 2 = 240.
            params.width=ScreenUtil.getScreenWidth(DrawShopDetailActivity.this)/9*2;
            params.height=params.width;

            // Fields are filled only for a non-null, non-empty list, and only its first entry is
            // used.
            if(response.data!=null&&response.data.size()>0) {
             GlideTools.GlideRound(response.data.get(0).indexImg,shopicon,R.drawable.bg_shop_icon);
                shopname.setText(response.data.get(0).name);
                shopaddress.setText(response.data.get(0).address);
                shoptime.setText(response.data.get(0).worktime);

                shopinstructions.loadDataWithBaseURL(null, SingleUtil.getSing_Column(response.data.get(0).bewrite), "text/html", "UTF-8", null);

                shopname.setText(response.data.get(0).name);
                // Kept for the shoptel click handler; this screen has no text view for the number.
                number=response.data.get(0).tel;
            }
        }
            // 0 = content
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    private class dataListError implements Response.ErrorListener
    {

        @Override
        public void onErrorResponse(VolleyError error) {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }
}
