/*
 * Lists activities in pages of 20 inside a MultiStateView, which switches between loading, error,
 * empty and content states. onCreate does not call getData itself; it sets the list refreshing
 * after initView has attached the loading listener, and the listener's refresh and load-more calls
 * issue the requests. Both response listeners read the pageIndex field to choose a spinner to end
 * and to step back a failed load-more. The retry button in the error view restarts from page 1.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.SquareActiveListAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.network.GetData;
import com.daltaria.requestbean.GetActivityListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetActivityListRsp;
import com.daltaria.tools.CDUtil;
import com.daltaria.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * @ProjectName: DaltaRia
 * @ClassName: SquareActiveListActivity
 * @Description:活动列表
 */
public class SquareActiveListActivity extends SlidingActivity {
    /**
     * The getData parameter of the same name shadows this field, but the callbacks use this field.
     */
    private int pageIndex = 1;
    private SquareActiveListAdapter activeListadapter;
    private XRecyclerView recyclerview;
    private MultiStateView mMultiStateView;
    private TextView topTitle;
    private TextView back;
    private List<GetActivityListRsp> listAdd = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(R.layout.activity_square_active);
        //实例化控件
        initView();

        // Must follow initView, which attaches the loading listener this refresh relies on.
        recyclerview.setRefreshing(true);

    }

    /**
     * 实例化控件
     */
    private void initView() {
        /* 标题栏*/
        topTitle = findView(R.id.topTitle);
        back = findView(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerview = findView(R.id.recyclerview);
        mMultiStateView = findView(R.id.mMultiStateView);
        // The loading state stays until the first response or error replaces it.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The retry view belongs to the error state and restarts paging from page 1.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex = 1;
                getData(pageIndex);
            }
        });
        topTitle.setText("活动");

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview
                .setLayoutManager(layoutManager);
        recyclerview
                .setRefreshProgressStyle(21);
        recyclerview
                .setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        // A one-unit divider in the line colour between rows.
        recyclerview.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
        activeListadapter = new SquareActiveListAdapter();
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(activeListadapter);
        recyclerview.setAdapter(smartRecyclerAdapter);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
    }

    /**
     * 网络请求
     */
    private void getData(int pageIndex) {
        // Picture sizes of 0 are sent for both width and height.
        GetActivityListReq activityList = new GetActivityListReq();
        activityList.pageIndex = pageIndex;
        activityList.pageSize = 20;
        activityList.picwidth = 0;
        activityList.picheight = 0;
        App.getInstance().requestJsonData(activityList, new activeListener(), new ErrorActiveListener());

    }

    /**
     * 返回
     *
     * @param v
     */
    public void topBack(View v) {
        finish();
    }

    /**
     * 实例化控件
     *
     * @param id
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * 活动列表错误返回
     */
    private class ErrorActiveListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The error view appears only when nothing is listed. With items already shown the
            // content stays, e.g. a failed page 3 keeps the list and sets pageIndex back to 2.
            mMultiStateView.setViewState(activeListadapter.getItemCount() == 0 ? MultiStateView.VIEW_STATE_ERROR : MultiStateView.VIEW_STATE_CONTENT);
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex != 1) {
                pageIndex--;
                recyclerview.loadMoreComplete();
            }
        }
    }

    class activeListener implements Response.Listener<BaseBeanRsp<GetActivityListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetActivityListRsp> response) {
            // A verified response shows the content. An unverified one shows the empty state on
            // any page.
            if (response.verification) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (pageIndex == 1) {
                    // On the first page, listAdd is saved through CDUtil under the GetActivityList
                    // key.
                    CDUtil.saveObject(listAdd, GetData.GetActivityList);
                }
                activeListadapter.notifyData(response.data, pageIndex);
            } else {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
            // A rejected response also ends the refresh or load-more spinner.
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
            }


        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData(pageIndex);

        }

        @Override
        public void onLoadMore() {
            // Paging never stops here and has no end-of-list check; a failed load takes pageIndex
            // back.
            pageIndex++;
            getData(pageIndex);
        }
    }
}
