/*
 * Shows a paged list of videos in a pull-to-refresh, load-more recycler view, with the first page
 * cached on disk. Once the view exists, a background task reads the cached first page: if there is
 * one it is shown and the list is marked refreshing, otherwise page 1 is requested. Each request
 * goes through App with listeners that update the multi-state view, the adapter and the recycler's
 * refresh or load-more indicator. The field pageIndex is shared by the request, both listeners and
 * the loading listener, and each successful page 1 is written back to the cache off the main
 * thread.
 */
package com.daltaria.news;

import android.os.AsyncTask;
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
import com.daltaria.adapter.NewsVideoListAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetVideoListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetNextcolumnListRsp;
import com.daltaria.responbean.GetVideoListRsp;
import com.daltaria.tools.CDUtil;

import java.util.List;

public class NewsVideoListFragment extends BaseFragment {
    private XRecyclerView recyclerview;
    /**
     * Number of the page last requested, starting at 1; the listeners step it back when a later
     * page fails.
     */
    int pageIndex = 1;
    NewsVideoListAdapter adapter;
    private   MultiStateView mMultiStateView;
    GetNextcolumnListRsp rsp;
    /**
     * Key under which CDUtil stores and reads the cached first page.
     */
    private String VIDEOLIST_DATA="videolist";

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws a NullPointerException if the fragment was created without an arguments bundle.
        rsp= (GetNextcolumnListRsp) getArguments().getSerializable(BaseConstant.BEAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_news_picture_list,container,false);
        mMultiStateView= (MultiStateView) view.findViewById(R.id.mMultiStateView);
        // Retry restarts from page 1, so a failed first load is requested again from scratch.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex=1;
                getData();
            }
        });
        recyclerview= (XRecyclerView) view.findViewById(R.id.recyclerview);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading is shown until the cache read in sqliteAsync decides between cached content and
        // a network request.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        LinearLayoutManager layoutManager=new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(17);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter=new NewsVideoListAdapter();
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        new sqliteAsync().execute();
    }

    /**
     * Builds a request for the current pageIndex with a page size of 20, the same size onLoadMore
     * tests against.
     */
    void getData(){
        GetVideoListReq req=new GetVideoListReq();
        req.videoType=1;
        req.pageSize=20;
        req.pageIndex=pageIndex;

        App.getInstance().requestJsonData(req,new dataListener(),new errorListener());
    }

    class dataListener implements  Response.Listener<BaseBeanRsp<GetVideoListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetVideoListRsp> response) {
            if(response.verification){
                // Only page 1 is cached, so the cache always holds the latest first page.
                if(pageIndex==1){
                    new saveDataAsync(response.data).execute();
                }
                if(mMultiStateView==null){
                    Toast.makeText(activity, "null===========>", Toast.LENGTH_SHORT).show();
                }else {
                    // The empty view is used only when page 1 has no items; an empty later page
                    // keeps the content view.
                    mMultiStateView.setViewState((response.data.size()==0&&pageIndex==1)?MultiStateView.VIEW_STATE_EMPTY:MultiStateView.VIEW_STATE_CONTENT);
                }
                adapter.notifyData(response.data,pageIndex);
                // Ends whichever indicator started the request: pull-to-refresh for page 1,
                // load-more otherwise.
                if(pageIndex==1)
                    recyclerview.refreshComplete();
                if(pageIndex!=1)
                    recyclerview.loadMoreComplete();
                return;
            }

            // On a failed verification the error view appears only if nothing is already on
            // screen.
            mMultiStateView.setViewState(adapter.getItemCount()==0? MultiStateView.VIEW_STATE_ERROR:MultiStateView.VIEW_STATE_CONTENT);
            if(pageIndex==1)
                recyclerview.refreshComplete();
            if(pageIndex!=1){
                recyclerview.loadMoreComplete();
                // Steps the page back so the next load-more asks for the same page again; for
                // example, a failed page 3 leaves pageIndex at 2, and the next scroll raises it to
                // 3 again.
                pageIndex--;
            }
        }
    }

    class errorListener implements Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError error) {
            // Network errors are handled the same way as a failed verification.
            mMultiStateView.setViewState(adapter.getItemCount()==0? MultiStateView.VIEW_STATE_ERROR:MultiStateView.VIEW_STATE_CONTENT);
            if(pageIndex==1)
                recyclerview.refreshComplete();
            if(pageIndex!=1){
                recyclerview.loadMoreComplete();
                pageIndex--;
            }
        }
    }

    class  XRecyclerViewLoadingListener implements  XRecyclerView.LoadingListener{

        @Override
        public void onRefresh() {
            pageIndex=1;
            getData();
            // Clears any earlier no-more state so loading more works again after a refresh.
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // A count that is a multiple of 20 means the last page was full, so another is asked
            // for: 40 items lead to page 3, while 45 items stop loading. A last page of exactly 20
            // items causes one more request.
            if(adapter.getItemCount()%20==0){
                pageIndex++;
                getData();
            }else {
                recyclerview.noMoreLoading();
            }

        }
    }

    private class saveDataAsync extends AsyncTask<String,Integer,String> {
        List<GetVideoListRsp> list;

        saveDataAsync(List<GetVideoListRsp> list){
            this.list=list;
        }
        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread so the disk write does not block the UI.
            CDUtil.saveObject(list,VIDEOLIST_DATA);
            return null;
        }
    }

    private class sqliteAsync extends AsyncTask<String,Integer,String> {
        List<GetVideoListRsp>  listRsps=null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Reads whatever object was stored under the key and casts it to the list type.
            listRsps= (List<GetVideoListRsp>) CDUtil.readObject(VIDEOLIST_DATA);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // If nothing is cached, or the cache is empty, page 1 is fetched from the network.
            if(listRsps==null||listRsps.size()==0) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex=1;
                getData();
                return;
            }

            // Cached items are shown as page 1 before the list is marked as refreshing.
            adapter.notifyData(listRsps,1);
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            recyclerview.setRefreshing(true);

        }
    }

}
