/*
 * Article detail screen. It reads infoid from the intent, requests the detail, and fills the
 * title, the source line and an HTML body in a WebView. The request and the comment channel come
 * from two protected hooks, createRequest and ismedia, so a subclass can reuse the whole page for
 * another source. The comment button opens DialogInstitu with the same infoid and the hook's
 * value, and any other click finishes the screen.
 */
package com.daltaria.goverment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.dialog.DialogInstitu;
import com.daltaria.requestbean.BaseBeanReq;
import com.daltaria.requestbean.GetInstitutionsInfodetailReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsInfodetailRsp;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.tools.SingleUtil;

/**
 * 机构资讯详情（extra "infoid"，get.institutions.infodetail）：标题、机构、时间、正文，写评论
 */
public class ActivityInfo extends SlidingActivity implements View.OnClickListener {
    /**
     * Kept for the comment dialog opened later from onClick.
     */
    private int infoid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ((TextView) findViewById(R.id.topTitle)).setText("详情");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.shuo).setOnClickListener(this);
        // Defaults to 0 when the extra is missing, and the request is still sent with that value.
        infoid = getIntent().getIntExtra("infoid", 0);
        // Logged-out users send an empty string in place of the id, which is why the value is held
        // as Object.
        Object userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : "";
        int width = ScreenUtil.getScreenWidth(this);
        // Images are asked for at screen width by half of it; for example, 1080 gives 1080 x 540.
        App.getInstance().requestJsonData(createRequest(infoid, userid, width, width / 2), new Response.Listener<BaseBeanRsp<GetInstitutionsInfodetailRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetInstitutionsInfodetailRsp> response) {
                // Only the first element is used. An empty list or a failed check leaves the views
                // blank.
                if (response.verification && response.data.size() > 0) {
                    GetInstitutionsInfodetailRsp rsp = response.data.get(0);
                    ((TextView) findViewById(R.id.title)).setText(rsp.title);
                    ((TextView) findViewById(R.id.source)).setText(rsp.institutionname + "  " + rsp.releasetime);
                    // A null description leaves the WebView empty. Otherwise the body goes through
                    // SingleUtil.getSing_Column and is loaded as UTF-8 HTML with no base URL.
                    if (rsp.description != null) {
                        ((WebView) findViewById(R.id.webView)).loadDataWithBaseURL(null,
                                SingleUtil.getSing_Column(rsp.description), "text/html", "UTF-8", null);
                    }
                }
            }
        }, null);
    }

    /** 详情请求；媒体资讯详情页换成 get.media.infodetail */
    protected BaseBeanReq<GetInstitutionsInfodetailRsp> createRequest(int infoid, Object userid, int picwidth, int picheight) {
        GetInstitutionsInfodetailReq req = new GetInstitutionsInfodetailReq();
        req.infoid = infoid;
        req.userid = userid;
        req.picwidth = picwidth;
        req.picheight = picheight;
        return req;
    }

    /** 评论走机构评论；媒体资讯详情页为 8（媒体评论） */
    protected int ismedia() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shuo) {
            // Passes infoid and the ismedia() value along with the fixed 1 and two nulls. Only
            // ismedia() differs between subclasses.
            new DialogInstitu(this, infoid, 1, null, null, ismedia()).show();
        } else {
            finish();
        }
    }
}
