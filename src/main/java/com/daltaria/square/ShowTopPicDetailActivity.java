/*
 * Shows one topic: a header with its details above a paged list of the posts tagged with it. The
 * topic id comes from the launching intent. Every call to getData sends two requests together, one
 * for the topic detail and one for a 20-item page of posts, so refresh, load-more and broadcast
 * reloads all refetch the header too. The add button opens the publish screen with the last loaded
 * detail. A broadcast with the REFRESHDATE action reloads the first page. pageIndex is shared by
 * the requests and the callbacks and is read when a response arrives.
 */
package com.daltaria.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.adapter.InteractAdapter;
import com.daltaria.requestbean.GetInteractListReq;
import com.daltaria.requestbean.GetInteractTopicDetailReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractListRsp;
import com.daltaria.responbean.GetInteractTopicDetailRsp;
import com.daltaria.tools.GlideTools;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * @ProjectName: DaltaRia
 * @ClassName: ShowTopPicDetailActivity
 * @Description:我秀话题详情
 */
public class ShowTopPicDetailActivity extends AutoLayoutActivity implements View.OnClickListener {
    private XRecyclerView recyclerview;
    private InteractAdapter mAdapter;
    /**
     * Page of posts last requested: reset to 1 on refresh or broadcast, raised by load-more,
     * lowered when that load-more fails.
     */
    int pageIndex = 1;
    /**
     * Topic id from the intent, or -1 when the extra is absent; it is sent both as the detail id
     * and as the post filter.
     */
    int id;
    private TextView detailtitle;
    private TextView detailusername;
    private TextView detailaddtime;
    private TextView detaildiscusscount;
    private TextView details;
    private ImageView detailimg;
    /**
     * First element of the last verified detail response; it stays null until one arrives.
     */
    GetInteractTopicDetailRsp interactTopicDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_top_pic_detail);
        id = getIntent().getIntExtra(BaseConstant.SHOW_ID, -1);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        TextView other = (TextView) findViewById(R.id.other);
        topTitle.setText("我秀");
        back.setOnClickListener(this);
        other.setOnClickListener(this);
        other.setVisibility(View.VISIBLE);
        other.setBackgroundResource(R.drawable.woxiu_add);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        View header = LayoutInflater.from(this).inflate(R.layout.layout_show_toppic_derail_header, null);
        details = (TextView) header.findViewById(R.id.details);
        detaildiscusscount = (TextView) header.findViewById(R.id.detaildiscusscount);
        detailaddtime = (TextView) header.findViewById(R.id.detailaddtime);
        detailusername = (TextView) header.findViewById(R.id.detailusername);
        detailtitle = (TextView) header.findViewById(R.id.detailtitle);
        detailimg = (ImageView) header.findViewById(R.id.detailimg);
        mAdapter = new InteractAdapter();
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mAdapter);
        smartRecyclerAdapter.setHeaderView(header);
        recyclerview.setAdapter(smartRecyclerAdapter);
        // The first load uses pageIndex 1 from the field initialiser.
        getData();
    }

    /**
     * Only the post request has an error listener; a failed detail request changes nothing on
     * screen.
     */
    private void getData() {
        GetInteractTopicDetailReq topicDetail = new GetInteractTopicDetailReq();
        topicDetail.id = id;
        App.getInstance().requestJsonData(topicDetail, new topicDetailDate(), null);
        GetInteractListReq req = new GetInteractListReq();
        req.pageSize = 20;
        req.pageIndex = pageIndex;
        req.picheight = 200;
        req.picwidth = 200;
        req.sourcetype = 4;
        req.topicid = id;
        // Steps a failed load-more back so the next attempt repeats that page; a failed first page
        // only ends the refresh spinner.
        App.getInstance().requestJsonData(req, new interactData(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pageIndex == 1) {
                    recyclerview.refreshComplete();
                } else {
                    pageIndex--;
                    recyclerview.loadMoreComplete();
                }
                Toast.makeText(ShowTopPicDetailActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.other:
                Intent publishIntent = new Intent(this, ShowPublishActivity.class);
                // Passes whatever detail has loaded so far, which is still null if the detail
                // response has not arrived.
                publishIntent.putExtra("interactTopicDetail", interactTopicDetail);
                // The action extra is the same string this screen's receiver filters on.
                publishIntent.putExtra("action", SquareShowActivity.REFRESHDATE);
                startActivity(publishIntent);
                break;
        }
    }

    /**
     * Set by the first registration, so later onStart calls do not register the receiver again.
     */
    private boolean receiverRegistered;

    //发表刷新
    @Override
    protected void onStart() {
        // Registered on the first onStart only, as it is removed only in onDestroy.
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SquareShowActivity.REFRESHDATE);
        if (!receiverRegistered) {
            registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * Any non-null intent with the filtered action reloads page 1 and the topic header.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                pageIndex = 1;
                getData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the single registration made in onStart.
        unregisterReceiver(receiver);
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();

        }

        @Override
        public void onLoadMore() {
            // Pages on only while the item count is a multiple of 20, e.g. 60 items asks for page
            // 4 and 45 stops loading.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.noMoreLoading();
            }
        }
    }

    private class topicDetailDate implements Response.Listener<BaseBeanRsp<GetInteractTopicDetailRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetInteractTopicDetailRsp> response) {
            // Only the first element fills the header and is kept for the publish screen.
            if (response.verification && response.data.size() > 0) {
                interactTopicDetail = response.data.get(0);
                GlideTools.GlideNofit(response.data.get(0).images, detailimg, R.drawable.channel_pic_moren);
                detailtitle.setText(response.data.get(0).title);
                detailusername.setText("创建者：" + response.data.get(0).username);
                detailaddtime.setText("创建时间：" + response.data.get(0).addtime);
                detaildiscusscount.setText("讨论：" + response.data.get(0).discusscount);
                details.setText(response.data.get(0).details);

            }

        }
    }

    private class interactData implements Response.Listener<BaseBeanRsp<GetInteractListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetInteractListRsp> response) {
            // The spinner to end is chosen from pageIndex as it is when the response arrives.
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
            }
            if (response.verification) {
                mAdapter.notifyData(response.data, pageIndex);
            }

        }
    }
}
