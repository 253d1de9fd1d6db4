/*
 * Shows a paged, pull-to-refresh list of guests for one live session, fetched from the server ten
 * at a time. A refresh goes back to page one and replaces the list, while load-more works out the
 * next page from the adapter's item count and appends to it. The success and error callbacks both
 * read the shared pageIndex to decide whether to end the refresh spinner or the load-more spinner.
 * setLiveId must be called before the view is first created, because the first request is sent
 * from initView.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.JiabinAdapter;
import com.daltaria.requestbean.GetLiveMastersguestlistReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetLiveMastersguestlistRsq;

import java.util.ArrayList;

public class JiabinFragment extends Fragment {


    private XRecyclerView recyclerview;
    View view;
    JiabinAdapter adapter;
    /**
     * Set by setLiveId and sent with every request; it stays 0 if never set.
     */
    int liveid;
    int pageSize = 10;
    int pageIndex = 1;
    ArrayList<GetLiveMastersguestlistRsq> list = new ArrayList<>();

    public void setLiveId(int liveId) {
        this.liveid = liveId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_jiabin, container, false);
            initView();
        } else {
            // The cached view may still be attached to its old container, and a view with a parent
            // cannot be added to another one, so it is detached first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        return view;
    }

    private void initView() {
        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);//设置XRecyclerView的箭头图片
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        adapter = new JiabinAdapter();
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(adapter);
        recyclerview.setAdapter(smartRecyclerAdapter);

        // The first page loads as soon as the view is built, with no pull from the user.
        getData(pageIndex);
    }

    void getData(int pageindex) {
        GetLiveMastersguestlistReq getLiveMastersguestlist = new GetLiveMastersguestlistReq();
        getLiveMastersguestlist.liveid = liveid;
        getLiveMastersguestlist.mgrole = 2;
        getLiveMastersguestlist.pageindex = pageindex;
        getLiveMastersguestlist.pagesize = pageSize;
        App.getInstance().requestJsonData(getLiveMastersguestlist, new getLiveMastersguestlistListener(), new errorListener());
    }

    //视频详情 获取嘉宾列表
    private class getLiveMastersguestlistListener implements Response.Listener<BaseBeanRsp<GetLiveMastersguestlistRsq>> {
        @Override
        public void onResponse(BaseBeanRsp<GetLiveMastersguestlistRsq> response) {
            if (response.verification == true) {
                if (pageIndex == 1) {
                    // Page one replaces the accumulated list, so a refresh drops every page loaded
                    // earlier.
                    list = response.data;
                } else {
                    list.addAll(response.data);
                }
                // The whole accumulated list is handed to the adapter, not just the newly received
                // page.
                adapter.addData(list);
            }
            // The spinner is ended even when verification fails, so the list never stays stuck in
            // the loading state.
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            } else {
                recyclerview.loadMoreComplete();
            }
        }
    }

    private class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A network failure also ends whichever spinner is running, chosen the same way as on
            // success.
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            } else {
                recyclerview.loadMoreComplete();
            }
        }
    }

    private class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {


        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData(pageIndex);
            // This clears the no-more state, so load-more works again after a refresh.
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // A full last page suggests there may be more. With 20 items, 20 % 10 is 0, so page 3
            // is requested. With 15 items, the remainder is 5, which means the last page was
            // short, so the toast says everything is loaded and the spinner is stopped.
            if (adapter.getItemCount() % pageSize == 0) {
                pageIndex = (adapter.getItemCount() / pageSize) + 1;
                getData(pageIndex);
            } else {
                Toast.makeText(getActivity(), "已经全部加载完", Toast.LENGTH_SHORT).show();
                recyclerview.loadMoreComplete();
            }

        }

    }
}
