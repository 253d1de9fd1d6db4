/*
 * Shows one dynamic entry from the bean extra: author, time, text and the news title, plus a reply
 * list. getData always reloads the first 100 replies into the adapter, using bean.subclass as the
 * news id and bean.sourceid as the head id. It runs at start, on the adapter's UpData callback and
 * on any DYNAMICNEWSDATA broadcast. The reply dialog receives the same two ids together with that
 * action.
 */
package com.daltaria.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.adapter.UserDynamicNewsAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.dialog.DialogDiscuss;
import com.daltaria.news.NewsDetailsActivity;
import com.daltaria.requestbean.GetDiscussListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetActivestatesListBean;
import com.daltaria.responbean.GetDiscussListRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.view.CircularImage;

/**
 * 动态里的一条新闻评论（extra "bean"）：评论本身、所评新闻（点开新闻详情）和它下面的回复（get.discuss.list）；
 * 回复、删除后收到 "DYNAMICNEWSDATA" 广播重新加载
 */
public class ActivityUserDynamicNews extends SlidingActivity implements View.OnClickListener {

    /**
     * Public constant. The receiver below listens for this action, and it is also passed to
     * DialogDiscuss.
     */
    public static final String ACTION = "DYNAMICNEWSDATA";
    private GetActivestatesListBean bean;
    private UserDynamicNewsAdapter mAdapter;

    /**
     * Registered in onCreate and unregistered in onDestroy. Any broadcast with ACTION reloads the
     * replies; the intent's contents are ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamic_news_detail);
        bean = (GetActivestatesListBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.topTitle)).setText("详情");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.reply).setOnClickListener(this);
        TextView newsTitle = (TextView) findViewById(R.id.newsTitle);
        newsTitle.setOnClickListener(this);
        GlideTools.GlideRound(bean.portrait, (CircularImage) findViewById(R.id.head), R.drawable.dongtai_touxian);
        ((TextView) findViewById(R.id.name)).setText(bean.username);
        ((TextView) findViewById(R.id.time)).setText(bean.addtime);
        ((TextView) findViewById(R.id.content)).setText(bean.note);
        newsTitle.setText(bean.title);

        // The adapter receives the same bean. It calls UpData.execute to request a reload, which
        // leads to getData.
        mAdapter = new UserDynamicNewsAdapter(this, bean, new UserDynamicNewsAdapter.UpData() {
            @Override
            public void execute() {
                getData();
            }
        });
        ((ListView) findViewById(R.id.listView)).setAdapter(mAdapter);
        registerReceiver(receiver, new IntentFilter(ACTION));
        getData();
    }

    private void getData() {
        GetDiscussListReq req = new GetDiscussListReq();
        // subclass is used as the news id here, in the reply dialog and in the news-details extra,
        // so all three point at the same news.
        req.newsid = bean.subclass;
        req.headid = bean.sourceid;
        req.ishot = 0;
        // Always page 1 with size 100 and no further paging. Replies past the hundredth are never
        // requested, and each reload passes the fresh page to setList.
        req.pageIndex = 1;
        req.pageSize = 100;
        App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<GetDiscussListRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetDiscussListRsp> response) {
                // An unverified response leaves the current list as it is.
                if (response.verification) {
                    mAdapter.setList(response.data);
                }
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reply:
                // Replying requires a login. Without one, the login screen opens and this screen
                // stays underneath it.
                if (App.getInstance().isLogin()) {
                    new DialogDiscuss(this, bean.subclass, bean.sourceid, ACTION).show();
                } else {
                    IntentUtils.getInstance().startActivity(this, new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.newsTitle:
                Intent intent = new Intent(this, NewsDetailsActivity.class);
                intent.putExtra(BaseConstant.NEWS_ID, bean.subclass);
                IntentUtils.getInstance().startActivity(this, intent);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
