/*
 * Shows a paged list for the institution whose id is read from the static
 * ActivityInstituDetails.Bean. The list sits inside a MultiStateView that switches between
 * loading, content and error screens. initDate sets up the list and one reusable request, then
 * loads page 1 with the loading screen. Pull-to-refresh and load-more call getData without that
 * screen, and the error screen's retry button loads page 1 again with it. The response listener
 * replaces or appends rows and shows the content screen, while any failure shows the error screen.
 * The tiwen and huifu buttons open ActivityQuestion and ActivityAnswer for a logged-in user, and
 * LoginActivity otherwise.
 */
package com.daltaria.goverment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.HallRecyclerAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.mine.LoginActivity;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetInstitutionsQuestionlistReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsQuestionlistRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.view.RecycleViewDivider;

public class FragmentRequest extends BaseFragment implements View.OnClickListener {

    MultiStateView mMultiStateView;
    XRecyclerView mRecyclerView;
    HallRecyclerAdapter mAdapter;
    /**
     * Page number used by the refresh and load-more callbacks; the getData(1, true) calls from
     * start-up and retry do not reset it.
     */
    int pageIndex = 1;
    GetInstitutionsQuestionlistReq mRequest;
    TextView tiwen, huifu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        mMultiStateView = (MultiStateView) view.findViewById(R.id.mMultiStateView);
        tiwen = (TextView) view.findViewById(R.id.tiwen);
        huifu = (TextView) view.findViewById(R.id.huifu);
        tiwen.setVisibility(View.VISIBLE);
        huifu.setVisibility(View.VISIBLE);
        tiwen.setOnClickListener(this);
        huifu.setOnClickListener(this);
        // 1 为加载失败视图
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(1, true);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initDate both prepares the list and sends the first request, so nothing is loaded before
        // the view exists.
        initDate();
    }

    /**
     * @Description 初始化列表并加载第一页
     */
    private void initDate() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(21);
        mRecyclerView.setLoadingMoreProgressStyle(17);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mAdapter = new HallRecyclerAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerViewLoadingListener());
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 1, getActivity().getResources().getColor(R.color.line)));

        mRequest = new GetInstitutionsQuestionlistReq();
        mRequest.pagesize = 20;
        mRequest.ischecked = true;
        // Reads a static field of ActivityInstituDetails, so Bean must be set before this view is
        // created; a null Bean throws here.
        mRequest.institutionid = ActivityInstituDetails.Bean.id;
        getData(1, true);
    }

    /**
     * @Description 请求问题列表接口
     */
    void getData(int index, boolean needLoading) {
        // Refresh and load-more pass false, so the list stays on screen while its own progress
        // indicator runs.
        if (needLoading) {
            // 3 为加载中视图
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
        // index is written only to the request; the pageIndex field is left unchanged here.
        mRequest.pageindex = index;
        App.getInstance().requestJsonData(mRequest, new infolistListener(), new infoListener());
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData(pageIndex, false);
        }

        @Override
        public void onLoadMore() {
            // With 40 rows (remainder 0) it requests page 3; with 33 rows (remainder 13) it calls
            // noMoreLoading instead.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData(pageIndex, false);
            } else {
                mRecyclerView.noMoreLoading();
            }
        }
    }


    class infolistListener implements Response.Listener<BaseBeanRsp<GetInstitutionsQuestionlistRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsQuestionlistRsp> response) {
            // A first-page response replaces the list; load-more pages are appended to it, and no
            // check is made on verification.
            if (Integer.valueOf(1).equals(mRequest.pageindex)) {
                // Page 1 is passed to setList even when data is null; later pages are appended
                // only when data is non-null.
                mAdapter.setList(response.data);
            } else if (response.data != null) {
                mAdapter.addAll(response.data);
            }
            // Any successful reply shows the content screen, even one with no rows.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // The indicator to close is chosen from the pageIndex field, while the
            // replace-or-append choice above uses the page number stored in the request.
            if (pageIndex == 1) {
                mRecyclerView.refreshComplete();
            } else {
                mRecyclerView.loadMoreComplete();
            }
        }
    }

    class infoListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Any failure, on the first page or a later one, replaces the whole list with the
            // error screen; its retry button starts again from page 1.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Both buttons need a logged-in user and otherwise open the same login screen; clicks on
        // any other view do nothing.
        switch (v.getId()) {
            case R.id.tiwen:
                if (App.getInstance().isLogin()) {
                    intent = new Intent(getActivity(), ActivityQuestion.class);
                    IntentUtils.getInstance().startActivity(getActivity(), intent);
                } else {
                    IntentUtils.getInstance().startActivity(getActivity(), new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.huifu:
                if (App.getInstance().isLogin()) {
                    intent = new Intent(getActivity(), ActivityAnswer.class);
                    IntentUtils.getInstance().startActivity(getActivity(), intent);
                } else {
                    IntentUtils.getInstance().startActivity(getActivity(), new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

}
