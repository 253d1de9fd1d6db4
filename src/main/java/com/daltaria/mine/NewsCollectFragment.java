/*
 * Shows the signed-in user's news collection as a paged list. onViewCreated sets up the list and
 * asks for page 1 through getData. newsCollectListener or errorListener then sets the loading,
 * content or error state and ends the pull-refresh or load-more animation, choosing which by
 * pageIndex. pageIndex and data are shared by the request, both listeners and
 * XRecyclerViewLoadingListener, so the page number must be set before each getData call. A
 * broadcast with the action "CollectDelect" passes its "delete" flag on to the adapter.
 */
package com.daltaria.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.CollectAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetMemberCollectionReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberCollectionRsp;
import com.daltaria.view.RecycleViewDivider;

import java.util.ArrayList;

public class NewsCollectFragment extends BaseFragment {
    private CollectAdapter adapter;
    private MultiStateView mMultiStateView;
    private ImageView backImage;
    private TextView bgContent;
    private XRecyclerView recyclerview;
    private LinearLayout layout;

    /**
     * Page number of the request in flight; 1 means a fresh list, and larger values append to
     * data.
     */
    int pageIndex = 1;
    /**
     * Every item loaded so far; page 1 replaces it with the response list, and later pages add to
     * it.
     */
    ArrayList<GetMemberCollectionRsp> data = new ArrayList<>();
    /**
     * Lets the empty-list view be set up only once per fragment instance.
     */
    boolean isFrist = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_collect, container, false);

        mMultiStateView = (MultiStateView) inflate.findViewById(R.id.mMultiStateView);
        // Retry starts over from page 1 and shows the loading state until a listener answers.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex = 1;
                getData();
            }
        });

        recyclerview = (XRecyclerView) inflate.findViewById(R.id.recyclerview);
        layout = (LinearLayout) inflate.findViewById(R.id.layout);
        backImage = (ImageView) inflate.findViewById(R.id.backImage);
        bgContent = (TextView) inflate.findViewById(R.id.bgContent);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 1, activity.getResources().getColor(R.color.line)));

        adapter = new CollectAdapter();
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // First request, for page 1; the view stays in the loading state until a listener answers.
        getData();
    }

    void getData() {
        GetMemberCollectionReq newsCollectReq = new GetMemberCollectionReq();
        newsCollectReq.userid = App.getInstance().getUser_2().userid;
        newsCollectReq.collectiontype = 1;
        newsCollectReq.pageindex = pageIndex;
        // Matches the check in onLoadMore, which reads a full multiple of 20 items as a sign that
        // more may follow.
        newsCollectReq.pagesize = 20;

        // The argument 3 is stored in the listener's type field, which onResponse never reads.
        App.getInstance().requestJsonData(newsCollectReq, new newsCollectListener(3), new errorListener());
    }

    private void getNotDataView() {
        // Runs once only: after the first call isFrist is false, so later empty responses leave
        // the view as it is.
        if (isFrist) {
            layout.setVisibility(View.VISIBLE);
            backImage.setImageResource(R.drawable.xinwenshoucang_wu);
            bgContent.setText("您还没有收藏任何新闻~");
            isFrist = false;
        }
    }

    private boolean receiverRegistered;

    @Override
    public void onResume() {
        super.onResume();
        // Registered on the first resume only, as it is unregistered only in onDestroy.
        if (!receiverRegistered) {
            getActivity().registerReceiver(receiver, new IntentFilter("CollectDelect"));
            receiverRegistered = true;
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The flag falls back to false when the intent carries no "delete" extra.
                boolean delect = intent.getBooleanExtra("delete", false);
                adapter.notifyData(delect);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration made in onResume.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * 新闻收藏数据监听
     */
    class newsCollectListener implements Response.Listener<BaseBeanRsp<GetMemberCollectionRsp>> {
        int type;

        public newsCollectListener(int type) {
            this.type = type;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetMemberCollectionRsp> response) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // A response that fails verification is treated like an empty one: the list is left
            // unchanged and the empty view is shown.
            if (response.verification) {
                if (pageIndex == 1) {
                    // The response list itself becomes data, so a later page appends into that
                    // same list.
                    data = response.data;
                    if (data.size() == 0) {
                        getNotDataView();
                    }
                } else {
                    data.addAll(response.data);
                }
                // The whole accumulated list is passed each time, not only the newest page.
                adapter.addData(data);
            } else {
                getNotDataView();
            }
            // Uses pageIndex as it stands when the response arrives: page 1 ends the pull-refresh,
            // and any other page ends the load-more footer.
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            } else {
                recyclerview.loadMoreComplete();
            }
        }
    }

    /**
     * 新闻收藏错误监听
     */
    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // The error view replaces the list only when nothing is shown yet; items already
            // listed stay visible.
            mMultiStateView.setViewState(adapter.getItemCount() == 0 ? MultiStateView.VIEW_STATE_ERROR : MultiStateView.VIEW_STATE_CONTENT);
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
                // Undoes the step onLoadMore made, so the next load-more asks for the same page
                // again; for example, a failed page 3 leaves pageIndex at 2.
                pageIndex--;
            }
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
            // Clears an earlier no-more state, so load-more works again after a refresh.
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // Example: with the adapter reporting 40 items, two full pages are in and page 3 is
            // requested; with 45, the last page was short and loading stops.
            if (adapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.noMoreLoading();
            }
        }
    }
}
