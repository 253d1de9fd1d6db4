/*
 * Acts as the launch screen. A launch Intent that carries data is treated as a deep link: its type
 * and id query parameters open a news or goods detail screen, and this screen then finishes at
 * once. Without data, a 3-second Timer chooses between the main screen and the guide, while a
 * welcome ad is fetched and shown in the ImageView. The Timer thread only posts a message code;
 * mHandler does the navigation. An ad tap cancels the Timer and navigates by itself.
 */
package com.daltaria;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.daltaria.news.NewsDetailsActivity;
import com.daltaria.requestbean.GetAdListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetAdListRsp;
import com.daltaria.square.RecommendGoodsDetailsActivity;
import com.daltaria.tools.AdListener;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.SPUtil;
import com.daltaria.tools.VersionName;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends AppCompatActivity {
    /**
     * Preference key holding the app version name that last showed the guide; goToHome compares it
     * with the current version, and GO_GUIDE writes it.
     */
    String SPKey="isFirstRun";
    Timer timer;
    Thread threadImage;
    /**
     * Message codes for mHandler: the Timer sends GO_HOME or GO_GUIDE, and SET_ALPHA applies ALPHA
     * to the ad image; any other code just finishes the screen.
     */
    final  int GO_HOME=100;
    final  int GO_GUIDE=200;
    final  int SET_ALPHA=1;
    private int ALPHA=0x20;
    Uri uri;

    private ImageView ad;

    /**
     * Link and header flag of the first ad in the response; path stays empty until an ad arrives,
     * and imgListener ignores taps while it is empty.
     */
    String path="";
    int isShowhead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ad=findViewById(R.id.ad);
        Intent intent=getIntent();
        String intentScheme = intent.getScheme();
        uri = intent.getData();
        System.out.println("uri:"+uri);
        if(uri != null){
            String host = uri.getHost();
            String s = intent.getDataString();
            String id = uri.getQueryParameter("id");
            String type = uri.getQueryParameter("type");
            String url =uri.getQuery();

            // Integer.valueOf throws NumberFormatException for a missing or non-numeric id, and
            // the catch then skips navigation instead of crashing; for example,
            // type=newsdetail&id=abc opens nothing.
            try {
            // A missing type becomes an empty string so the switch never sees null; it,
            // "shopdetail" and unknown types open nothing, but the screen still finishes below.
            switch (type == null ? "" : type){
                case "newsdetail":
                    Intent newsIntent=new Intent(this, NewsDetailsActivity.class);
                    newsIntent.putExtra(BaseConstant.NEWS_ID,Integer.valueOf(id));
                    startActivity(newsIntent);
                    break;
                case "goodsdetail":
                    Intent intentGoodsDetail=new Intent(this, RecommendGoodsDetailsActivity.class);
                    intentGoodsDetail.putExtra(BaseConstant.SQUAREDETIAL_ID,Integer.valueOf(id));
                    startActivity(intentGoodsDetail);
                    break;
                case "shopdetail":
                    break;
            }
            } catch (NumberFormatException e) {
            }

            finish();
            /*调转页面后关闭  否则显示广告页3s*/
        }else {
            goToHome();
        }
        // Only a normal launch loads the ad; a deep-link launch has already called finish() and
        // skips the request.
        if(uri==null){
            getAd();
            ad.setOnClickListener(new imgListener());
        }
    }
    class imgListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Taps before an ad with a link has loaded do nothing, so the Timer still decides the
            // next screen; cancelling it stops its pending task from also navigating.
            if (!"".equals(path)) {
                if (timer!=null) {
                    timer.cancel();
                }
                if (threadImage!=null&&threadImage.isAlive()) {
                    threadImage.stop();
                }
                startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
                AdListener.clickAd(path, WelcomeActivity.this,isShowhead,true);
                finish();
            }
        }
    }

    void goToHome(){
        timer=new Timer();
        // Runs on the Timer's own thread, so it only reads the preference and posts a code.
        // Example: the stored value equals the current version name, giving GO_HOME; after an
        // update the names differ, giving GO_GUIDE.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (TextUtils.equals((String) SPUtil.get(WelcomeActivity.this, SPKey, ""), VersionName.getVersionName(WelcomeActivity.this))) {
                    mHandler.sendEmptyMessage(GO_HOME);
                } else {
                    mHandler.sendEmptyMessage(GO_GUIDE);
                }
            }
        }, 3000);
    }

    void getAd(){
        GetAdListReq bean=new GetAdListReq();
        bean.adtype=  BaseConstant.WELCOMEAD;
        App.getInstance().requestJsonData(bean, new dataListener(), null);
    }
    class dataListener implements Response.Listener<BaseBeanRsp<GetAdListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetAdListRsp> baseBeanRsp) {
            if (baseBeanRsp.verification) {
                if(baseBeanRsp.data .size()>0){
                    // The response can arrive after the Timer has navigated away; isFinishing()
                    // keeps the ad from being bound to a closing screen. Only the first item is
                    // used.
                    if(!isFinishing()){
                        GlideTools.GlideGif(baseBeanRsp.data.get(0).imgurl,ad,android.R.color.transparent);
                        path=baseBeanRsp.data.get(0).url;
                        isShowhead=baseBeanRsp.data.get(0).isshowhead;
                    }
                }
            }

        }
    }
    /**
     * Created as a field, so it is bound to the main thread's Looper, which lets it start
     * activities and touch views.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
                    finish();
                    break;
                case GO_GUIDE:
                    startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                    // Storing the current version name sends the next launch of the same version
                    // to GO_HOME, so the guide appears once per version.
                    SPUtil.put(WelcomeActivity.this,SPKey,VersionName.getVersionName(WelcomeActivity.this));
                    finish();
                    break;
                case SET_ALPHA:
                    ad.setImageAlpha(ALPHA);
                    ad.invalidate();
                    break;
                default:
                    finish();
                    break;
            }
        }
    };
}
