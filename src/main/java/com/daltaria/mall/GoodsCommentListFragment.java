/*
 * Pages through the comments for one goods item, optionally only those with images, using goodsid
 * and isimg from the arguments. pageindex is shared state: refresh and retry reset it to 1,
 * load-more raises it before the request, and the response listener lowers it again when a later
 * page fails or comes back empty. isNoData stops further load-more requests once the end of the
 * data is reached. The multi-state view shows content while the adapter holds items and shows the
 * error view otherwise.
 */
package com.daltaria.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.GoodsCommentAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.BeanGetGoodsComment;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsComments;

public class GoodsCommentListFragment extends BaseFragment {
    GoodsCommentAdapter adapter;
    MultiStateView mMultiStateView;
    XRecyclerView recyclerView;
    /**
     * Set by the response listener and checked by onLoadMore to skip the request.
     */
    boolean isNoData;
    int goodsid;
    int isimg = 0;
    /**
     * 1-based page number of the latest request.
     */
    int pageindex = 1;
    int pagesize = 20;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate; a missing isimg reads as 0.
        goodsid = getArguments().getInt("goodsid");
        isimg = getArguments().getInt("isimg");
        adapter = new GoodsCommentAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_comment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMultiStateView = (MultiStateView) view.findViewById(R.id.mMultiStateView);
        // 1: error state, 3: loading state
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageindex = 1;
                getData();
            }
        });
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new LoadingListener());
        // The first page loads as soon as the view exists.
        getData();
    }

    /**
     * Sends whatever pageindex holds, so callers set it first.
     */
    void getData() {
        BeanGetGoodsComment goodsComment = new BeanGetGoodsComment();
        goodsComment.goodsid = goodsid;
        goodsComment.isimg = isimg;
        goodsComment.pagesize = pagesize;
        goodsComment.pageindex = pageindex;
        App.getInstance().requestOnlineShopJsonData(goodsComment, new commentListener(), null);
    }

    private class commentListener implements Response.Listener<BaseBeanRsp<GetGoodsComments>> {

        @Override
        public void onResponse(BaseBeanRsp<GetGoodsComments> response) {
            if (response != null && response.verification && response.data != null && response.data.size() > 0) {
                adapter.notifyData(response.data, pageindex);
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // Example: with pagesize 20, a page of 20 items allows another load-more, while a
                // page of 7 sets isNoData.
                isNoData = response.data.size() < pagesize;
                if (pageindex != 1)
                    recyclerView.loadMoreComplete();
                if (pageindex == 1)
                    recyclerView.refreshComplete();
            } else {
                if (pageindex != 1) {
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again.
                    pageindex--;
                    recyclerView.loadMoreComplete();
                } else {
                    recyclerView.refreshComplete();
                }
                // A valid but empty response marks the end of the data; a null or unverified one
                // leaves load-more enabled so it can be tried again.
                isNoData = response != null && response.verification && response.data != null;
                // 0: content state, 1: error state
                mMultiStateView.setViewState(adapter.getItemCount() != 0 ? MultiStateView.VIEW_STATE_CONTENT : MultiStateView.VIEW_STATE_ERROR);
            }

        }
    }

    private class LoadingListener implements XRecyclerView.LoadingListener {
        @Override
        public void onRefresh() {
            pageindex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // Ends the loading spinner without sending a request.
            if (isNoData) {
                recyclerView.loadMoreComplete();
            } else {
                pageindex++;
                getData();
            }
        }
    }
}
