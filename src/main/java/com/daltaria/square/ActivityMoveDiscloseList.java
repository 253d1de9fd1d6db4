/*
 * Paged list screen for items of source type 3, with a header panel that shows the first note of
 * type 3 as text plus an image. afterViews wraps the adapter with that header and starts the first
 * load through onRefresh. Every refresh or load-more calls getData, which sends two independent
 * requests: the note response fills or hides the header, and the list response passes its rows to
 * the adapter along with pageIndex. pageIndex is the only page counter. Refresh resets it to 1,
 * load-more increments it, and a failed load-more steps it back.
 */
package com.daltaria.square;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.MoveDiscloseListAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.GetInteractNoteReq;
import com.daltaria.requestbean.GetSourceListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractColumnlistRsp;
import com.daltaria.responbean.GetInteractNoteRsp;
import com.daltaria.responbean.GetSourceListRsp;
import com.daltaria.tools.GlideTools;
import com.daltaria.view.MixtureTextView;
import com.daltaria.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

// 报料列表

public class ActivityMoveDiscloseList extends SlidingActivity {


    private MixtureTextView mixtureTextView;
    private ImageView disclose_img;
    private RelativeLayout disclose_relative;

    private TextView topiclistKey;
    private TextView search;
    private LinearLayout searchLayout;
    private LinearLayout layout;
    private View view1;
    private View view2;

    /**
     * One-based page number sent with each list request, shared by the loading listener and both
     * list handlers.
     */
    private int pageIndex = 1;

    private ImageView img_btn;
    private XRecyclerView recyclerview;
    private MoveDiscloseListAdapter mAdapter;
    private TextView topTitle;
    private List<GetSourceListRsp> listAdd = new ArrayList<>();
    /**
     * First note from the last successful note response.
     */
    private GetInteractNoteRsp interactNoteBean;
    private GetInteractColumnlistRsp interactColumnListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movediscloselist);
        initView();
        afterViews();
    }

    private void initView() {
        topTitle = findView(R.id.topTitle);
        recyclerview = findView(R.id.recyclerview);
        img_btn = findView(R.id.img_btn);
        // Column fixed in code; its columnname supplies the header title.
        interactColumnListBean = new GetInteractColumnlistRsp();
        interactColumnListBean.columnid = 3;
        interactColumnListBean.columnname = "报料";
    }

    void afterViews() {
        topTitle.setText(interactColumnListBean != null ? interactColumnListBean.columnname : "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));

        mAdapter = new MoveDiscloseListAdapter();

        // The wrapper places the header view above the rows. XRecyclerView receives the wrapper,
        // while data updates go to mAdapter.
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mAdapter);
        smartRecyclerAdapter.setHeaderView(headView());
        recyclerview.setAdapter(smartRecyclerAdapter);
        // Set before setRefreshing(true) so that the initial refresh reaches onRefresh and loads
        // page 1.
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        img_btn.setOnClickListener(new suspendListener());

        recyclerview.setRefreshing(true);
    }

    View headView() {
        // Inflated with a null parent, so the layout params of the XML root are not applied.
        View headView = LayoutInflater.from(this).inflate(R.layout.fragment_mvoedisclose_headview, null);
        searchLayout = (LinearLayout) headView.findViewById(R.id.searchLayout);
        layout = (LinearLayout) headView.findViewById(R.id.layout);
        search = (TextView) headView.findViewById(R.id.search);
        topiclistKey = (TextView) headView.findViewById(R.id.topiclistKey);
        view1 = headView.findViewById(R.id.view1);
        view2 = headView.findViewById(R.id.view2);
        searchLayout.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        mixtureTextView = (MixtureTextView) headView.findViewById(R.id.mixtureTextview);
        disclose_img = (ImageView) headView.findViewById(R.id.disclose_img);
        // The width is 3/16 of the display width and the height is half of that; on a
        // 1080-pixel-wide display this gives 202 by 101.
        disclose_img.getLayoutParams().width = getWm().getDefaultDisplay().getWidth() * 3 / 16;
        disclose_img.getLayoutParams().height = (disclose_img.getLayoutParams().width) / 2;

        disclose_relative = (RelativeLayout) headView.findViewById(R.id.disclose_relative);

        topiclistKey.setOnClickListener(new searchOnClickListener());
        return headView;
    }

    private WindowManager getWm() {
        WindowManager wm = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
        return wm;
    }

    /**
     * Both requests go out on every refresh and every load-more, so the header note is fetched
     * again for each page.
     */
    private void getData() {

        GetInteractNoteReq interactNote = new GetInteractNoteReq();
        interactNote.notetype = 3;

        App.getInstance().requestJsonData(interactNote, new interactNotesListener(), new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // A failed note request hides the header panel, which is shown again only when a
                // later note response has data.
                disclose_relative.setVisibility(View.GONE);
            }
        });

        GetSourceListReq mRequest = new GetSourceListReq();
        mRequest.sourcetype = 3;
        mRequest.pageSize = 20;
        // pageIndex has already been set by the loading listener before this request is sent.
        mRequest.pageIndex = pageIndex;

        App.getInstance().requestJsonData(mRequest, new sourceListListener(), new errorListener());

    }

    void startIntent() {
    }

    public void topBack(View v) {
        finish();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // Incremented before the request is sent; errorListener undoes the increment if the
            // request fails.
            pageIndex++;
            getData();
        }
    }

    class searchOnClickListener implements OnClickListener {
        @Override
        public void onClick(View arg0) {
        }
    }

    class suspendListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            startIntent();
        }
    }

    class sourceListListener implements Listener<BaseBeanRsp<GetSourceListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetSourceListRsp> response) {
            // pageIndex decides which spinner to stop: page 1 means the load came from a refresh,
            // and any other page means it came from load-more.
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
            }
            // Only verified responses reach the adapter. A null or empty page calls noMoreLoading,
            // which ends further load-more.
            if (response.verification) {

                mAdapter.notifyData(response.data, pageIndex);

                if (response.data == null || response.data.size() == 0) {
                    recyclerview.noMoreLoading();
                }
            }

        }
    }

    class errorListener implements ErrorListener {

        @Override
        public void onErrorResponse(VolleyError arg0) {
            // On page 1 only the refresh spinner stops. For later pages, pageIndex steps back so
            // the next load-more asks for the same page again; for example, if loading page 3
            // fails, pageIndex returns to 2 and the next attempt requests 3.
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex != 1) {
                pageIndex--;
                recyclerview.loadMoreComplete();
            }
        }
    }

    class interactNotesListener implements Listener<BaseBeanRsp<GetInteractNoteRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetInteractNoteRsp> response) {
            // Requires a verified, non-empty list and uses only the first note. An unverified or
            // empty response leaves the header as it was.
            if (response.verification && response.data != null && response.data.size() > 0) {

                interactNoteBean = response.data.get(0);

                disclose_relative.setVisibility(View.VISIBLE);
                mixtureTextView.setText(response.data.get(0).note);

                GlideTools.GlideGif(response.data.get(0).imageurl, disclose_img, R.drawable.disclose);

            }
        }
    }
}
