/*
 * Shows one news article. getData puts the MultiStateView into loading and requests the detail for
 * the id from the intent. setData fills the header, counters and WebView, then switches to
 * content. An empty reply shows the empty state, and a network error shows the error state, whose
 * retry button repeats getData. Collect and like open LoginActivity for a signed-out reader.
 */
package com.daltaria.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.dialog.DiscussDialog;
import com.daltaria.dialog.FontDialog;
import com.daltaria.dialog.ShareNewsDialog;
import com.daltaria.mine.LoginActivity;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.BeanUpdateMemberCollection;
import com.daltaria.requestbean.GetNewsDetialReq;
import com.daltaria.requestbean.SetMemberCollectionReq;
import com.daltaria.requestbean.SetNewsSupportReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetNewsDetialRsp;
import com.daltaria.responbean.SetNewsSupportRsp;
import com.daltaria.responbean.SmsSendcodeRsp;
import com.daltaria.share.ShareData;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.SingleUtil;

/**
 * 新闻详情：get.news.detial取正文显示在WebView里；评论、评论列表、收藏、点赞、分享、字号、赞赏记者
 */
public class NewsDetailsActivity extends SlidingActivity implements View.OnClickListener, ShareNewsDialog.ShareListener {
    /**
     * Is -1 when the intent carries no id, and that value is still sent to the server.
     */
    private int newsid;
    /**
     * Null until the first successful load; share checks it, and the reward button becomes visible
     * only once it is set.
     */
    private GetNewsDetialRsp detial;
    private MultiStateView mMultiStateView;
    private TextView title;
    private TextView origin;
    private TextView pinglun;
    private CheckedTextView collect;
    private CheckedTextView support;
    private TextView award;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        newsid = getIntent().getIntExtra(BaseConstant.NEWS_ID, -1);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        // Asking for the error view here inflates it early and hidden, so its retry button can be
        // wired before any error occurs.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
        title = (TextView) findViewById(R.id.title);
        origin = (TextView) findViewById(R.id.origin);
        pinglun = (TextView) findViewById(R.id.pinglun);
        collect = (CheckedTextView) findViewById(R.id.collect);
        support = (CheckedTextView) findViewById(R.id.support);
        award = (TextView) findViewById(R.id.award);
        webView = (WebView) findViewById(R.id.webView);
        // Starts from the app's saved font size; FontDialog receives the WebView so it can change
        // the size later.
        webView.getSettings().setDefaultFontSize(App.getInstance().getSize());
        // 点正文里的图片，大图查看
        final GestureDetector tap = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The hit test reports what lay under the last touch, so a tap on an image passes
                // its URL (getExtra) to the image viewer.
                WebView.HitTestResult hit = webView.getHitTestResult();
                if (hit != null && hit.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    Intent intent = new Intent(NewsDetailsActivity.this, NewsWebImageActivity.class);
                    intent.putExtra(NewsWebImageActivity.IMGURL, hit.getExtra());
                    IntentUtils.getInstance().startActivity(NewsDetailsActivity.this, intent);
                }
                // Returning false here and in onTouch lets the WebView still scroll and follow
                // links; the detector only watches.
                return false;
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tap.onTouchEvent(event);
                return false;
            }
        });
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.shareTop).setOnClickListener(this);
        findViewById(R.id.font).setOnClickListener(this);
        findViewById(R.id.shuo).setOnClickListener(this);
        pinglun.setOnClickListener(this);
        collect.setOnClickListener(this);
        support.setOnClickListener(this);
        award.setOnClickListener(this);
        getData();
    }

    void getData() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        GetNewsDetialReq req = new GetNewsDetialReq();
        req.newsid = newsid;
        // A signed-out reader is sent as user 0, and the article is still requested.
        req.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
        App.getInstance().requestJsonData(req, new dataListener(), new errorListener());
    }

    void setData(GetNewsDetialRsp rsp) {
        detial = rsp;
        title.setText(rsp.cellphonetlilte);
        // Origin and time are joined by two spaces, and a missing part is dropped: origin "A" with
        // time "T" gives "A  T", and a null origin gives just "T".
        origin.setText((rsp.newsorigin == null ? "" : rsp.newsorigin + "  ") + (rsp.updatetime == null ? "" : rsp.updatetime));
        pinglun.setText(rsp.plnum);
        collect.setChecked(rsp.iscollection == 1);
        support.setChecked(rsp.issupport == 1);
        support.setText(rsp.supportnum);
        // 有记者的稿件才能赞赏
        award.setVisibility(rsp.reporterid > 0 ? View.VISIBLE : View.GONE);
        // The body passes through SingleUtil.getSing_Column before loading; with a null base URL,
        // relative links have no site to resolve against.
        webView.loadDataWithBaseURL(null, SingleUtil.getSing_Column(rsp.bodys), "text/html", "utf-8", null);
        // Content is shown only after every field is filled, so the loading view covers half-set
        // views until then.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.font:
                new FontDialog(this, webView).show();
                break;
            case R.id.shuo:
                // Opens the comment dialog for this article; -1 and "ACTION" are passed as they
                // stand.
                new DiscussDialog(this, newsid, -1, "ACTION").show();
                break;
            case R.id.pinglun:
                Intent intent = new Intent(this, DiscussActivity.class);
                intent.putExtra(BaseConstant.NEWS_ID, newsid);
                IntentUtils.getInstance().startActivity(this, intent);
                break;
            case R.id.collect:
                if (App.getInstance().isLogin()) {
                    // The checkbox picks the direction. Checked sends the cancel request, whose
                    // listener unchecks on state 1. Unchecked sends a collect (type 2), whose
                    // listener checks on state 1. The box changes only on the server's reply.
                    if (collect.isChecked()) {
                        BeanUpdateMemberCollection req = new BeanUpdateMemberCollection();
                        req.userid = App.getInstance().getUser_2().userid;
                        req.connectid = newsid;
                        req.connecttype = 1;
                        App.getInstance().requestJsonData(req, new collectListener(0), null);
                    } else {
                        setCollect(2);
                    }
                } else {
                    IntentUtils.getInstance().startActivity(this, new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.support:
                if (App.getInstance().isLogin()) {
                    // A like only goes one way: once the box is checked, further taps send
                    // nothing.
                    if (!support.isChecked()) {
                        SetNewsSupportReq req = new SetNewsSupportReq();
                        req.newsid = newsid;
                        req.userid = App.getInstance().getUser_2().userid;
                        App.getInstance().requestJsonData(req, new supportListener(), null);
                    }
                } else {
                    IntentUtils.getInstance().startActivity(this, new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.award:
                Intent awardIntent = new Intent(this, ReporterAwardActivity.class);
                // detial is always set when this button can be tapped, since setData shows it only
                // for a reporterid above 0.
                awardIntent.putExtra("reporterid", detial.reporterid);
                awardIntent.putExtra("reporterhead", detial.reporterportrait);
                awardIntent.putExtra("reportername", detial.reportername);
                IntentUtils.getInstance().startActivity(this, awardIntent);
                break;
            case R.id.shareTop:
                if (detial == null) {
                    Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
                } else {
                    int userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
                    // The share link carries the reader's id as a query parameter, 0 when signed
                    // out: url with user 7 becomes url + "?userid=7".
                    ShareNewsDialog dialog = new ShareNewsDialog(this, ShareData.initShareData(this, detial.cellphonetlilte, detial.notes,
                            detial.breviaryimges, detial.url + "?userid=" + userid));
                    dialog.setShareListener(this);
                    dialog.show();
                }
                break;
        }
    }

    /**
     * 新闻收藏(2)或分享(1)
     */
    void setCollect(int shareCollectType) {
        // One request records both collects and shares, and the type also picks the listener. Type
        // 2 gives collectListener(1); type 1 gives collectListener(-1), which only shows the
        // message.
        SetMemberCollectionReq req = new SetMemberCollectionReq();
        req.userid = App.getInstance().getUser_2().userid;
        req.connectid = newsid;
        req.connecttype = 1;
        req.othertype = 1;
        req.ShareCollectType = shareCollectType;
        App.getInstance().requestJsonData(req, new collectListener(shareCollectType == 2 ? 1 : -1), null);
    }

    @Override
    public void setShare(String platformName) {
        // Called by ShareNewsDialog with a platform name that is not used. The share is recorded
        // only for a signed-in reader, since the request reads the user's id.
        if (App.getInstance().isLogin()) {
            setCollect(1);
        }
    }

    /**
     * checked: 1 收藏成功后勾选，0 取消收藏成功后取消勾选，-1 分享的回复只提示
     */
    class collectListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        int checked;

        collectListener(int checked) {
            this.checked = checked;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            if (response.verification) {
                // Only the first data item is read; the toast shows its message whatever the
                // state.
                if (response.data.get(0).state == 1 && checked != -1) {
                    collect.setChecked(checked == 1);
                }
                Toast.makeText(NewsDetailsActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    class supportListener implements Response.Listener<BaseBeanRsp<SetNewsSupportRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<SetNewsSupportRsp> response) {
            if (response.verification && response.data.size() > 0) {
                if (response.data.get(0).state == 1) {
                    support.setChecked(true);
                }
                Toast.makeText(NewsDetailsActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetNewsDetialRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetNewsDetialRsp> response) {
            // A verified but empty reply counts as no article and shows the empty view rather than
            // the error view.
            if (response.verification && response.data.size() > 0) {
                setData(response.data.get(0));
            } else {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Only failures reported by Volley land here; the retry button in this view calls
            // getData again.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }
}
