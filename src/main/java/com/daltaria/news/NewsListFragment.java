/*
 * Shows one news column as a pull-to-refresh list whose header holds a banner carousel and, for
 * column 8, a search bar and a top-news list. onCreate reads the column from the arguments, and
 * onViewCreated builds the list, requests ads and reads a cached first page in the background.
 * With no cached rows it calls getData, whose request and listeners fill the list, banner and top
 * adapters. Refresh and load-more move pageIndex, which each list listener reads to finish the
 * right indicator and to roll back a failed page.
 */
package com.daltaria.news;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.RollPagerView;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.adapter.BannerAdapter;
import com.daltaria.adapter.NewsListAdapter;
import com.daltaria.adapter.NewsListTopAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.mine.SearchActivity;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.network.GetData;
import com.daltaria.requestbean.GetNewsListReq;
import com.daltaria.requestbean.GetNewsPictureReq;
import com.daltaria.requestbean.GetNewsadListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetNewsListRsp;
import com.daltaria.responbean.GetNewsPictureRsp;
import com.daltaria.responbean.GetNewsadListRsp;
import com.daltaria.responbean.GetNextcolumnListRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.CDUtil;
import com.daltaria.view.NoScrollListView;
import com.daltaria.view.RecycleViewDivider;

import java.util.List;

public class NewsListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page asked for by the latest getData call, counted from 1; page 1 is handled as a refresh,
     * and a failed later page is decremented back.
     */
    int pageIndex = 1;
    private XRecyclerView recyclerview;
    private NewsListAdapter mAdapter;
    private NoScrollListView newsTop;
    private BannerAdapter mBannerAdapter;
    private RollPagerView mRollviewpager;
    private FrameLayout searchLayout;
    private NewsListTopAdapter listTopAdapter;
    /**
     * Column chosen by the caller; its mobilecolumnid selects request parameters, header parts and
     * the cache key.
     */
    GetNextcolumnListRsp bean;
    /**
     * Cache key for the saved first page, one per column: GetData.GetNewsList followed by the
     * column id, so column 5 appends 5.
     */
    private String NEWSLIST_DATA;
    /**
     * True when the last successful page held fewer than 20 rows, which stops further load-more
     * requests.
     */
    private boolean isNoData;
    private MultiStateView mMultiStateView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the arguments must hold a GetNextcolumnListRsp under BaseConstant.BEAN, or
        // the next line throws a NullPointerException.
        bean = (GetNextcolumnListRsp) getArguments().getSerializable(BaseConstant.BEAN);
        NEWSLIST_DATA = GetData.GetNewsList + bean.mobilecolumnid;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_news_list, container, false);
        recyclerview = (XRecyclerView) mRootView.findViewById(R.id.recyclerview);
        mMultiStateView = (MultiStateView) mRootView.findViewById(R.id.mMultiStateView);
        // The retry button sits inside the error state view, so it is looked up there rather than
        // in the root view.
        View mView = mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR);
        View mRetryButton = mView.findViewById(R.id.retry);
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                // Retry restarts at page 1, so its response is handled as a refresh.
                pageIndex = 1;
                getData();
            }
        });
        return mRootView;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading state stays until the cache read or the first response picks content, empty or
        // error.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        View headView = LayoutInflater.from(activity).inflate(R.layout.layout_recyclerview_header, (ViewGroup) view, false);
        // Column 8 shows the search bar and the top news list in the header
        searchLayout = (FrameLayout) headView.findViewById(R.id.searchLayout);
        searchLayout.setOnClickListener(this);
        searchLayout.setVisibility(bean.mobilecolumnid == 8 ? View.VISIBLE : View.GONE);
        if (bean.mobilecolumnid == 8) recyclerview.smoothScrollBy(0, 88);
        newsTop = (NoScrollListView) headView.findViewById(R.id.newsTop);
        newsTop.setVisibility(bean.mobilecolumnid == 8 ? View.VISIBLE : View.GONE);
        listTopAdapter = new NewsListTopAdapter();
        newsTop.setAdapter(listTopAdapter);
        mRollviewpager = (RollPagerView) headView.findViewById(R.id.roll_view_pager);
        mBannerAdapter = new BannerAdapter();
        mRollviewpager.setHintView(null);
        mRollviewpager.setAdapter(mBannerAdapter);
        recyclerview.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 1, activity.getResources().getColor(R.color.line)));
        mAdapter = new NewsListAdapter();
        // Wrapping the news adapter lets headView scroll above the rows as a header.
        final SmartRecyclerAdapter mSmartRecyclerAdapter = new SmartRecyclerAdapter(mAdapter);
        mSmartRecyclerAdapter.setHeaderView(headView);
        recyclerview.setAdapter(mSmartRecyclerAdapter);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // Ads are requested only here, once per view creation, so refresh and load-more do not
        // fetch them again.
        getAdList();
        // Cache read runs off the main thread; its onPostExecute decides whether the network is
        // asked at once.
        new sqliteAsync().execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchLayout:
                // Only the search layout registers this listener; other ids fall through the
                // switch.
                IntentUtils.getInstance().startActivity(getActivity(), new Intent(activity, SearchActivity.class));
                break;
        }
    }

    void getData() {
        GetNewsListReq req = new GetNewsListReq();
        req.gallery = 2;
        // Page size 20 must match the threshold in dataListener that decides whether more pages
        // exist.
        req.pageSize = 20;
        req.pageIndex = pageIndex;
        // Column 8 sends place 103 without a column type; other columns filter by coulmntype
        // instead.
        if (bean.mobilecolumnid == 8) {
            req.place = "103";
        } else {
            req.coulmntype = bean.mobilecolumnid;
        }
        App.getInstance().requestJsonData(req, new dataListener(), new errorListener());
        GetNewsPictureReq mGetNewsPictureReq = new GetNewsPictureReq();
        if (bean.mobilecolumnid == 8) {
            mGetNewsPictureReq.place = 102;
        } else {
            mGetNewsPictureReq.place = 104;
            mGetNewsPictureReq.coulmntype = bean.mobilecolumnid;
        }
        mGetNewsPictureReq.gallery = 2;
        // No error listener for the banner, so a failed request leaves the carousel as it was.
        App.getInstance().requestJsonData(mGetNewsPictureReq, new newsPictureListener(), null);
        // Only column 8 asks for the top list: three items at place 101, shown in newsTop.
        if (bean.mobilecolumnid == 8) {
            GetNewsPictureReq mGetNewsPictureReq1 = new GetNewsPictureReq();
            mGetNewsPictureReq1.place = 101;
            mGetNewsPictureReq1.gallery = 2;
            mGetNewsPictureReq1.topnum = 3;
            App.getInstance().requestJsonData(mGetNewsPictureReq1, new newsTopListener(), null);
        }
    }

    void getAdList() {
        GetNewsadListReq mGetNewsadListReq = new GetNewsadListReq();
        mGetNewsadListReq.adcolumnid = bean.mobilecolumnid;
        App.getInstance().requestJsonData(mGetNewsadListReq, new newsAdListener(), null);
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetNewsListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetNewsListRsp> rsp) {
            if (rsp.verification) {
                // Only the first page is cached, on a background task, so the next start can show
                // it before the network answers.
                if (pageIndex == 1) new saveDataAsync(rsp.data).execute();
                if (mMultiStateView == null) {
                    Toast.makeText(activity, "null===========>", Toast.LENGTH_SHORT).show();
                } else {
                    // Empty state only for an empty first page; an empty later page keeps the
                    // content visible.
                    mMultiStateView.setViewState(rsp.data.size() == 0 && pageIndex == 1 ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
                }
                // Passes the page number with the rows; the cached rows use the same call with
                // page 1.
                mAdapter.notifyData(rsp.data, pageIndex);
                // A full page of 20 keeps load-more on; a page of 13 sets isNoData, so the next
                // onLoadMore shows the end instead of requesting.
                isNoData = rsp.data.size() < 20;
                if (pageIndex == 1) {
                    recyclerview.refreshComplete();
                }
                if (pageIndex != 1) {
                    recyclerview.loadMoreComplete();
                }

            } else {
                // A rejected response shows the error view only while the list is empty; otherwise
                // the rows already shown stay.
                mMultiStateView.setViewState(mAdapter.getItemCount() == 0 ? MultiStateView.VIEW_STATE_ERROR : MultiStateView.VIEW_STATE_CONTENT);
                if (pageIndex == 1) {
                    recyclerview.refreshComplete();
                }
                if (pageIndex != 1) {
                    recyclerview.loadMoreComplete();
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page: page 3 fails, pageIndex drops to 2, the next load-more requests 3
                    // again.
                    pageIndex--;
                }

            }
        }
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d("CH", "NewsListFragment==>Error");
            // Network failures follow the same rules as a rejected response: error view only for
            // an empty list, indicator finished by page, later page rolled back.
            mMultiStateView.setViewState(mAdapter.getItemCount() == 0 ? MultiStateView.VIEW_STATE_ERROR : MultiStateView.VIEW_STATE_CONTENT);
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
                pageIndex--;
            }
        }
    }

    class newsPictureListener implements Response.Listener<BaseBeanRsp<GetNewsPictureRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetNewsPictureRsp> rsp) {
            if (rsp.verification) {
                // An empty result hides the carousel; a later response with pictures makes it
                // visible again.
                if (rsp.data.size() == 0) {
                    mRollviewpager.setVisibility(View.GONE);
                } else {
                    mRollviewpager.setVisibility(View.VISIBLE);
                    mBannerAdapter.notifyData(rsp.data);
                }
            }
        }
    }

    class newsTopListener implements Response.Listener<BaseBeanRsp<GetNewsPictureRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetNewsPictureRsp> rsp) {
            if (rsp.verification) {
                // Fills newsTop, which is only visible for column 8, the only column that sends
                // this request.
                listTopAdapter.notifyData(rsp.data);
            }
        }
    }

    class newsAdListener implements Response.Listener<BaseBeanRsp<GetNewsadListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetNewsadListRsp> rsp) {
            if (rsp.verification) {
                // Empty ad lists are ignored, leaving any ads already passed to the adapter.
                if (rsp.data.size() > 0) {
                    mAdapter.notifyAd(rsp.data);
                }
            }
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            // isNoData is not cleared here; it is set again when the page 1 response arrives,
            // while setIsnomore resets the list's end-of-data footer.
            pageIndex = 1;
            getData();
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // isNoData reflects the last successful page; while set, no request is sent.
            if (isNoData) {
                recyclerview.noMoreLoading();
            } else {
                // Moves to the next page.
                pageIndex++;
                getData();
            }
        }
    }

    private class sqliteAsync extends AsyncTask<String, Integer, String> {

        /**
         * Filled on the worker thread and read in onPostExecute on the main thread.
         */
        List<GetNewsListRsp> listRsps = null;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Unchecked cast; saveDataAsync writes a List of GetNewsListRsp under this same key,
            // and a null or empty result is handled in onPostExecute.
            listRsps = (List<GetNewsListRsp>) CDUtil.readObject(NEWSLIST_DATA);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // No cached rows: fetch page 1 from the network while the loading state shows.
            if (listRsps == null || listRsps.size() == 0) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex = 1;
                getData();
            } else {
                // Cached rows are shown as page 1 and the state switches to content at once.
                mAdapter.notifyData(listRsps, 1);
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // Puts the list into its refreshing state while the cached rows stay on screen.
                recyclerview.setRefreshing(true);
            }
        }
    }

    private class saveDataAsync extends AsyncTask<String, Integer, String> {

        /**
         * Rows of the first page, held until the background write runs.
         */
        List<GetNewsListRsp> list;

        saveDataAsync(List<GetNewsListRsp> list) {
            this.list = list;
        }

        @Override
        protected String doInBackground(String... params) {
            // Writes under the per-column key that sqliteAsync reads on the next view creation.
            CDUtil.saveObject(list, NEWSLIST_DATA);
            return null;
        }
    }
}
