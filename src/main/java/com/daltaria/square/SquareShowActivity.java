/*
 * Shows a paged feed of interact items under a header that holds a search box, a fixed first tile
 * and three topic tiles. Every load goes through getData, which sends two requests with the same
 * pageIndex. The topic reply fills the header tiles and listdate, and the interact reply feeds the
 * adapter and drives the refresh, load-more and state views. Pull-down, the retry button and a
 * broadcast with the REFRESHDATE action all reset to page 1; load-more advances pageIndex, and the
 * feed error listener rolls it back. Topic tile clicks read listdate, so they do nothing until a
 * topic reply has arrived.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetInteractListReq;
import com.daltaria.requestbean.GetInteractTopiclistReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractListRsp;
import com.daltaria.responbean.GetInteractTopiclistRsp;
import com.daltaria.tools.GlideTools;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

/**
 * 我秀
 */

public class SquareShowActivity extends AutoLayoutActivity implements View.OnClickListener {

    private XRecyclerView recyclerview;

    private MultiStateView mMultiStateView;
    private InteractAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    int pageIndex = 1;
    /**
     * Broadcast action the receiver is registered for; the same string is handed to
     * ShowPublishActivity as the "action" extra when it is started.
     */
    public static String REFRESHDATE = "refreshdate";
    /**
     * Latest non-empty topic page; header tiles two to four open its items 0, 1 and 2, and it
     * stays null until the first verified topic reply.
     */
    ArrayList<GetInteractTopiclistRsp> listdate;

    private ImageView imgtwo, imgthree, imgfour;
    private TextView nametwo, namethree, namefour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_show);

        final TextView topTitle = (TextView) findViewById(R.id.topTitle);
        final TextView back = (TextView) findViewById(R.id.back);
        final TextView other = (TextView) findViewById(R.id.other);

        topTitle.setText("我秀");
        back.setOnClickListener(this);
        other.setOnClickListener(this);
        other.setVisibility(View.VISIBLE);
        other.setBackgroundResource(R.drawable.woxiu_add);

        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        // 3: loading, 1: error
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex = 1;
                getData();
            }
        });

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());

        View header = LayoutInflater.from(this).inflate(R.layout.layout_show_recyclerview_header, null);

        LinearLayout layoutfour = (LinearLayout) header.findViewById(R.id.layoutfour);
        LinearLayout layoutthree = (LinearLayout) header.findViewById(R.id.layoutthree);
        LinearLayout layouttwo = (LinearLayout) header.findViewById(R.id.layouttwo);
        LinearLayout layoutone = (LinearLayout) header.findViewById(R.id.layoutone);
        FrameLayout searchLayout = (FrameLayout) header.findViewById(R.id.searchLayout);
        // Tile one always opens ShowHotActivity, while tiles two, three and four depend on
        // listdate.
        layoutfour.setOnClickListener(this);
        layoutthree.setOnClickListener(this);
        layouttwo.setOnClickListener(this);
        layoutone.setOnClickListener(this);

        searchLayout.setOnClickListener(this);

        namefour = (TextView) header.findViewById(R.id.namefour);
        imgfour = (ImageView) header.findViewById(R.id.imgfour);
        namethree = (TextView) header.findViewById(R.id.namethree);
        imgthree = (ImageView) header.findViewById(R.id.imgthree);
        nametwo = (TextView) header.findViewById(R.id.nametwo);
        imgtwo = (ImageView) header.findViewById(R.id.imgtwo);

        mAdapter = new InteractAdapter();
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mAdapter);
        // The header belongs to the wrapping SmartRecyclerAdapter, not to mAdapter, so
        // mAdapter.getItemCount in onLoadMore counts feed items only.
        smartRecyclerAdapter.setHeaderView(header);
        recyclerview.setAdapter(smartRecyclerAdapter);

        getData();
    }


    void getData() {
        GetInteractTopiclistReq topiclistReq = new GetInteractTopiclistReq();
        topiclistReq.pageSize = 20;
        topiclistReq.pageIndex = pageIndex;
        // The topic request carries the same pageIndex, so a load-more also asks for the next
        // topic page, and if that page has rows it replaces the header tiles and listdate. Only
        // topiclistDate writes the tiles, so a failed topic request leaves them as they were.
        App.getInstance().requestJsonData(topiclistReq, new topiclistDate(), null);

        GetInteractListReq req = new GetInteractListReq();
        req.pageSize = 20;
        req.pageIndex = pageIndex;
        // getUser_2 is read only after isLogin confirms a login; otherwise userid is sent blank.
        req.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : "";
        req.picheight = 192;
        req.picwidth = 192;
        req.sourcetype = 4;
        App.getInstance().requestJsonData(req, new interactData(), new interactError());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.other:
                // Publishing needs a login; without one a toast is shown and nothing is started.
                if (!App.getInstance().isLogin()) {
                    Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent publishIntent = new Intent(this, ShowPublishActivity.class);
                publishIntent.putExtra("action", REFRESHDATE);
                startActivity(publishIntent);
                break;
            case R.id.searchLayout:
                Intent searchIntent = new Intent(this, ShowSearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.layoutone:
                Intent hotinIntent = new Intent(this, ShowHotActivity.class);
                startActivity(hotinIntent);
                break;
            case R.id.layouttwo:
                // Each topic tile checks that listdate has an item at its index before reading it:
                // tile two needs at least 1 item, three at least 2 and four at least 3, so a reply
                // with 2 topics leaves tile four inert.
                if (listdate == null || listdate.size() < 1) break;
                Intent twoIntent = new Intent(this, ShowTopPicDetailActivity.class);
                twoIntent.putExtra(BaseConstant.SHOW_ID, listdate.get(0).id);
                startActivity(twoIntent);
                break;
            case R.id.layoutthree:
                if (listdate == null || listdate.size() < 2) break;
                Intent threeIntent = new Intent(this, ShowTopPicDetailActivity.class);
                threeIntent.putExtra(BaseConstant.SHOW_ID, listdate.get(1).id);
                startActivity(threeIntent);
                break;
            case R.id.layoutfour:
                if (listdate == null || listdate.size() < 3) break;
                Intent fourIntent = new Intent(this, ShowTopPicDetailActivity.class);
                fourIntent.putExtra(BaseConstant.SHOW_ID, listdate.get(2).id);
                startActivity(fourIntent);
                break;
        }
    }


    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any delivered REFRESHDATE broadcast reloads both lists from page 1; the intent's
            // extras are not read.
            if (intent != null) {
                pageIndex = 1;
                getData();
            }

        }
    };


    private boolean receiverRegistered;

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESHDATE);

        // onStart runs each time the screen becomes visible again, so the flag keeps the receiver
        // from being registered more than once.
        if (!receiverRegistered) {
            registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onStart.
        unregisterReceiver(receiver);
    }


    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            // A refresh reloads both the topic tiles and the first feed page.
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // A multiple of 20 feed items means every page came back full: with 60 items, 60 % 20
            // is 0 and page 4 is requested, while with 47 items the result is 7 and loading stops.
            int dic = mAdapter.getItemCount() % 20;
            if (dic == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.noMoreLoading();
            }
        }
    }

    private class interactError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Only the feed request has an error listener. A failed load-more stops the footer
            // spinner and steps pageIndex back, so a failed page 2 returns it to 1 and the next
            // load-more asks for page 2 again.
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
                pageIndex = pageIndex - 1;
                return;
            }
            recyclerview.refreshComplete();
            // A failed first page shows the error view with its retry button only if the feed has
            // no items yet; otherwise the old items stay on screen.
            if (mAdapter.getItemCount() == 0) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            } else {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        }
    }

    private class interactData implements Response.Listener<BaseBeanRsp<GetInteractListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInteractListRsp> response) {
            // Exactly one spinner is stopped, chosen by whether this reply was for page 1.
            if (pageIndex == 1)
                recyclerview.refreshComplete();

            if (pageIndex != 1)
                recyclerview.loadMoreComplete();

            if (response.verification && response.data.size() > 0) {
                mAdapter.notifyData(response.data, pageIndex);
                // On a first page the list is scrolled back to item 0 with a -120 pixel offset,
                // which places that item 120 pixels above the top edge.
                if (pageIndex == 1)
                    layoutManager.scrollToPositionWithOffset(0, -120);
                // 0: content, 2: empty
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            } else if (pageIndex == 1) {
                // An empty first page shows the empty view; an empty later page leaves the state
                // view and pageIndex as they are.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }
    }

    class topiclistDate implements Response.Listener<BaseBeanRsp<GetInteractTopiclistRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetInteractTopiclistRsp> response) {
            // Tiles are filled in order from items 0, 1 and 2; with fewer items, the later tiles
            // keep whatever image and title they had before.
            if (response.verification && response.data.size() > 0) {
                listdate = new ArrayList<GetInteractTopiclistRsp>();
                // listdate now refers to the reply's own list, which the tile click handlers index
                // into.
                listdate = response.data;
                GlideTools.GlideRounded(response.data.get(0).images, imgtwo, R.drawable.woxiu_moren_pic, 20);
                nametwo.setText(response.data.get(0).title);
                if (response.data.size() > 1) {
                    GlideTools.GlideRounded(response.data.get(1).images, imgthree, R.drawable.woxiu_moren_pic, 20);
                    namethree.setText(response.data.get(1).title);
                }
                if (response.data.size() > 2) {
                    GlideTools.GlideRounded(response.data.get(2).images, imgfour, R.drawable.woxiu_moren_pic, 20);
                    namefour.setText(response.data.get(2).title);
                }
            }
        }
    }

}
