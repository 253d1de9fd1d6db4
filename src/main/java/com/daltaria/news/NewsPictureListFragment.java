/*
 * Lists galleries in a pull-to-refresh recycler view, 20 per page. When the view is created, a
 * background task reads a serialized list stored under the "atlaslist" key. A non-empty cached
 * list is shown at once and the list is set refreshing; otherwise page 1 is requested directly.
 * The loading listener and the response listeners share pageIndex: refresh resets it to 1,
 * load-more raises it before the request, and a failed load-more lowers it again. Each successful
 * first page replaces the cached list.
 */
package com.daltaria.news;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.adapter.NewsPictureListAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetAtlasListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetAtlasListRsp;
import com.daltaria.responbean.GetNextcolumnListRsp;
import com.daltaria.tools.CDUtil;
import com.daltaria.view.RecycleViewDivider;

import java.util.List;

/**
 * 图集
 */

public class NewsPictureListFragment extends BaseFragment {
    NewsPictureListAdapter adapter;
    int pageIndex = 1;

    private MultiStateView mMultiStateView;//状态管理器
    private XRecyclerView recyclerview;
    GetNextcolumnListRsp rsp;
    private String ATLASLIST_DATA = "atlaslist";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        rsp = (GetNextcolumnListRsp) getArguments().getSerializable(BaseConstant.BEAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_picture_list, container, false);
        mMultiStateView = (MultiStateView) view.findViewById(R.id.mMultiStateView);
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        // Retry always starts over from the first page.
                        pageIndex = 1;
                        getData();
                    }
                });
        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);

        return view;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(17);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new NewsPictureListAdapter();
        recyclerview.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 8, android.R.color.transparent));
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // The cache read starts last, so the adapter and loading listener are in place when its
        // onPostExecute runs.
        new sqliteAsync().execute();
    }

    void getData() {
        GetAtlasListReq req = new GetAtlasListReq();
        // This page size must match the modulo 20 check in onLoadMore, which uses it to decide
        // whether more pages may exist.
        req.pageSize = 20;
        req.pageIndex = pageIndex;
        req.coulmntype = 103;
        req.gallery = 2;
        App.getInstance().requestJsonData(req, new dataListener(), new errorListener());
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
            // Clears an earlier noMoreLoading so load-more works again after a refresh.
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // A full multiple of 20 rows suggests another page may exist: 40 rows request page 3,
            // while 35 rows stop loading. A list ending on an exact multiple of 20 still asks for
            // one more page.
            if ((adapter.getItemCount() % 20 == 0)) {
                ++pageIndex;
                getData();
            } else {
                recyclerview.noMoreLoading();
            }
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetAtlasListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetAtlasListRsp> response) {
            if (response.verification) {
                if (pageIndex == 1) {
                    // Only page 1 is saved, so the cache always holds just the newest first page.
                    new saveDataAsync(response.data).execute();
                }
                if (mMultiStateView == null) {
                    Toast.makeText(activity,"null===========>",Toast.LENGTH_SHORT).show();
                }else{
                // The empty state appears only when the first page has no rows; an empty later
                // page keeps the existing content.
                mMultiStateView.setViewState(response.data.size() == 0 && pageIndex == 1
                        ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
                }
                adapter.notifyData(response.data, pageIndex);
                if (pageIndex == 1) {
                    recyclerview.refreshComplete();
                }
                if (pageIndex != 1) {
                    recyclerview.loadMoreComplete();
                }
            } else {
                // A failed verification shows the error view only when nothing is listed yet. For
                // load-more it undoes the increment, so the next load-more asks for the same page
                // again.
                mMultiStateView.setViewState(adapter.getItemCount() == 0 ? MultiStateView.VIEW_STATE_ERROR : MultiStateView.VIEW_STATE_CONTENT);
                if (pageIndex == 1) {
                    recyclerview.refreshComplete();
                } else {
                    recyclerview.loadMoreComplete();
                    --pageIndex;
                }
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Same recovery as a failed verification: existing rows stay visible, and a failed
            // load-more gives back its page number.
            mMultiStateView.setViewState(adapter.getItemCount() == 0 ? MultiStateView.VIEW_STATE_ERROR : MultiStateView.VIEW_STATE_CONTENT);
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
                --pageIndex;
            }
        }
    }

    private class sqliteAsync extends AsyncTask<String, Integer, String> {
        List<GetAtlasListRsp> listRsps = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The stored object is cast to a gallery list without a check; a null or empty result
            // sends the fragment to the network in onPostExecute.
            listRsps = (List<GetAtlasListRsp>) CDUtil.readObject(ATLASLIST_DATA);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (listRsps == null || listRsps.size() == 0) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex = 1;
                getData();
            } else {
                adapter.notifyData(listRsps,1);
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                recyclerview.setRefreshing(true);
            }
        }
    }

    private class saveDataAsync extends AsyncTask<String, Integer, String> {
        List<GetAtlasListRsp> list;

        saveDataAsync(List<GetAtlasListRsp> list) {
            this.list = list;
        }

        @Override
        protected String doInBackground(String... params) {
            // Writing happens off the main thread, and nothing is reported back when it finishes.
            CDUtil.saveObject(list, ATLASLIST_DATA);
            return null;
        }
    }
}
