/*
 * Builds the government hall screen: a pull-to-refresh question list with a header that holds a
 * recommended info list and a grid of hot institutions. Each getData call sends three independent
 * requests, and each reply goes to its own listener class. The question reply fills the main list
 * and ends the refresh or load-more. The info and institution replies fill their header sections
 * and show or hide them. pageIndex is shared state: the retry button and the loading listener set
 * it before getData, and questionListener reads it to choose between replacing and appending. Only
 * a failed question request switches the whole screen to the error view; the header requests hide
 * their own section instead.
 */
package com.daltaria.goverment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.HallGridAdapter;
import com.daltaria.adapter.HallInfoAdapter;
import com.daltaria.adapter.HallRecyclerAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.mine.LoginActivity;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetInstitutionsListReq;
import com.daltaria.requestbean.GetInstitutionsQuestionlistReq;
import com.daltaria.requestbean.GetinstitutionsInfolistReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsListRsp;
import com.daltaria.responbean.GetInstitutionsQuestionlistRsp;
import com.daltaria.responbean.GetinstitutionsInfolistRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class FragmentGovermentHall extends BaseFragment implements View.OnClickListener {
    LinearLayout girdLayout;
    MultiStateView mMultiStateView;
    XRecyclerView mRecyclerView;
    HallRecyclerAdapter adapter;
    HallInfoAdapter infoAdapter;
    HallGridAdapter gridAdapter;
    /**
     * Page length that onLoadMore divides the item count by; it has to match the pagesize of 20
     * written into the question request in getData.
     */
    int pageSize = 20;
    /**
     * Page most recently asked for: it starts at 1, rises by one per load-more and is reset to 1
     * by refresh and retry. questionListener reads it when the reply arrives, not the index that
     * was sent.
     */
    int pageIndex = 1;
    ListView topList;
    GridView gridView;
    /**
     * Questions shown so far. A page-1 reply replaces this reference with the reply's own data
     * list, and later pages are appended into that same list object.
     */
    List<GetInstitutionsQuestionlistRsp> list = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goverment_hall,container,false);
        mMultiStateView = (MultiStateView) view.findViewById(R.id.mMultiStateView);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);

        // Retry on the error view starts again from page 1 and shows the loading state, as on
        // first open.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageIndex = 1;
                        getData(1,true);
                    }
                });

        view.findViewById(R.id.tiwen).setOnClickListener(this);
        view.findViewById(R.id.huifu).setOnClickListener(this);

        adapter = new HallRecyclerAdapter(getActivity());
        // Header holding the info ListView and the institution grid; addHeaderView below makes
        // both scroll with the question rows.
        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hall_head,null,false);
        topView.findViewById(R.id.toAll).setOnClickListener(this);
        topList = ((ListView)topView.findViewById(R.id.topList));
        infoAdapter = new HallInfoAdapter();
        topList.setAdapter(infoAdapter);
        topList.setFocusable(true);
        topList.setFocusableInTouchMode(true);
        girdLayout = (LinearLayout)topView.findViewById(R.id.girdLayout);
        gridAdapter = new HallGridAdapter();
        gridView = (GridView)topView.findViewById(R.id.gridView);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new click());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(21);
        mRecyclerView.setLoadingMoreProgressStyle(17);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),LinearLayoutManager.HORIZONTAL,2,activity.getResources().getColor(R.color.line)));
        mRecyclerView.addHeaderView(topView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(new XRecyclerViewLoadingListener());
        // Only the first load shows the loading view; refresh and load-more pass false and rely on
        // the list's own indicators.
        getData(1,true);
        return view;
    }

    void getData(int index, boolean needLoading){
        if (needLoading)
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Question list page: the index comes from the caller, the page size is fixed at 20, and
        // only checked and recommended entries are asked for.
        GetInstitutionsQuestionlistReq req1 = new GetInstitutionsQuestionlistReq();
        req1.pageindex = index;
        req1.pagesize = 20;
        req1.ischecked = 1;
        req1.isrecommend = 1;
        App.getInstance().requestJsonData(req1,new questionListener(),new errorListener());

        // Recommended info is always page 1 with 10 items, and it is requested again on every
        // getData call, including refresh and load-more.
        GetinstitutionsInfolistReq req2 = new GetinstitutionsInfolistReq();
        req2.pageindex = 1;
        req2.pagesize = 10;
        req2.isrecommend = 1;
        App.getInstance().requestJsonData(req2,new infolistListener(),new infoListener());

        // Hot institutions with 100 by 100 pictures; the user id is added only when someone is
        // logged in, otherwise the field keeps its default.
        GetInstitutionsListReq req3 = new GetInstitutionsListReq();
        if (App.getInstance().isLogin()){
            req3.userid = App.getInstance().getUser_2().userid;
        }
        req3.ishot = 1;
        req3.picheight = 100;
        req3.picwidth = 100;
        App.getInstance().requestJsonData(req3,new institutionsListner(),new institutionsistener());
    }
    @Override
    public void onClick(View view) {
        Intent intent;
        // Each of the three buttons opens its screen only for a logged-in user and otherwise opens
        // LoginActivity.
        switch (view.getId()){
            case R.id.tiwen:
                if (App.getInstance().isLogin()){
                    intent = new Intent(activity, ActivityQuestion.class);
                    IntentUtils.getInstance().startActivity(activity,intent);
                }else {
                    IntentUtils.getInstance().startActivity(getActivity(),new Intent(getActivity(),LoginActivity.class));
                }
                break;
            case R.id.huifu:
                if (App.getInstance().isLogin()){
                    intent = new Intent(getActivity(), ActivityAnswer.class);
                    IntentUtils.getInstance().startActivity(getActivity(),intent);
                }else {
                    IntentUtils.getInstance().startActivity(getActivity(),new Intent(getActivity(),LoginActivity.class));
                }
                break;
            case R.id.toAll:
                if (App.getInstance().isLogin()){
                    intent = new Intent(getActivity(), ActivityAllInstitu.class);
                    IntentUtils.getInstance().startActivity(getActivity(),intent);
                }else {
                    IntentUtils.getInstance().startActivity(getActivity(),new Intent(getActivity(),LoginActivity.class));
                }
            default:
                break;
        }
    }
    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData(pageIndex,false);
        }

        @Override
        public void onLoadMore() {
            // A full last page means more may follow: with 40 items, 40 % 20 == 0, so page 3 is
            // requested; with 35 items, noMoreLoading stops further attempts. An empty adapter (0
            // items) also passes this test.
            if (adapter.getItemCount() % pageSize == 0) {
                pageIndex++;
                getData(pageIndex,false);
            } else {
                mRecyclerView.noMoreLoading();
            }
        }
    }
    class click implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), ActivityInstituDetails.class);
            // Positions index gridAdapter directly, since the grid is its own view inside the
            // header; the chosen item goes to the details screen under the key "Bean".
            intent.putExtra("Bean",gridAdapter.getItem(position));
            IntentUtils.getInstance().startActivity(getActivity(),intent);
        }
    }
    class institutionsistener implements Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            girdLayout.setVisibility(View.GONE);
        }
    }
    class infoListener implements Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            topList.setVisibility(View.GONE);
        }
    }
    class errorListener implements Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A failed load-more page also lands here, so the error view covers rows already
            // shown, and pageIndex keeps its raised value.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }
    class questionListener implements Response.Listener<BaseBeanRsp<GetInstitutionsQuestionlistRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsQuestionlistRsp> baseBeanRsp) {
            // Page 1 (first load, refresh or retry) replaces the list and any later page is
            // appended; the adapter then gets the whole accumulated list.
            if (pageIndex == 1){
                list = baseBeanRsp.data;
            }else {
                list.addAll(baseBeanRsp.data);
            }
            adapter.setList(list);
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // Ends whichever indicator matches the page: refresh for page 1, load-more otherwise.
            if (pageIndex == 1) {
                mRecyclerView.refreshComplete();
            } else {
                mRecyclerView.loadMoreComplete();
            }
        }
    }
    class infolistListener implements Response.Listener<BaseBeanRsp<GetinstitutionsInfolistRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetinstitutionsInfolistRsp> baseBeanRsp) {
            // The info list is hidden when the reply holds no items and shown otherwise.
            topList.setVisibility(baseBeanRsp.data.size() == 0 ? View.GONE : View.VISIBLE);
            infoAdapter.addData(baseBeanRsp.data);
        }
    }
    class institutionsListner implements Response.Listener<BaseBeanRsp<GetInstitutionsListRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsListRsp> baseBeanRsp) {
            // Null data leaves the grid visible, an empty list hides it and any items show it; the
            // data is passed to the adapter in all three cases.
            girdLayout.setVisibility(baseBeanRsp.data == null?View.VISIBLE :( baseBeanRsp.data.size() == 0 ? View.GONE : View.VISIBLE));
            gridAdapter.addData(baseBeanRsp.data);
        }
    }
}
