/*
 * Lists the user's push messages twenty per page in a pull-to-refresh XRecyclerView and opens the
 * matching detail screen when one is tapped. pageIndex is shared state: refresh and onResume reset
 * it to 1, load-more increments it, and the response listener reads it to choose between replacing
 * and appending rows and to pick which loading indicator to stop. onCreateView must assign the
 * list before onViewCreated runs initDate, which configures the list and sends the first request.
 * onResume sends another page-1 request whenever the user is logged in.
 */
package com.daltaria.mine;

import android.content.Intent;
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
import com.daltaria.adapter.PushlistAdpter;
import com.daltaria.base.BaseFragment;
import com.daltaria.news.NewsDetailsActivity;
import com.daltaria.news.NewsPictureDetailsActivity;
import com.daltaria.news.NewsVideoDetailsActivity;
import com.daltaria.news.ProjectDetialActivity;
import com.daltaria.requestbean.BeanGetPushList;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetPushListBean;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.LiveDetailsActivity;
import com.daltaria.square.ShakeActivity;
import com.daltaria.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class PushListFragment extends BaseFragment {


    /**
     * Assigned in onCreateView. initDate and the listeners rely on it being set first.
     */
    XRecyclerView listView;
    PushlistAdpter adapter;
    /**
     * pageSize is also the full-page test in onLoadMore.
     */
    int pageSize = 20, pageIndex = 1;
    List<GetPushListBean> pushList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_push_list, container, false);
        listView = (XRecyclerView) v.findViewById(R.id.listView);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logged-in users reload here. pageIndex is reset first so the listener replaces the
        // list instead of appending to it.
        if (App.getInstance().isLogin()) {
            pageIndex = 1;
            getData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();
    }

    void initDate() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setRefreshProgressStyle(21);//设置下拉刷新加载样式
        listView.setLoadingMoreProgressStyle(17);//设置加载更多样式
        listView.setArrowImageView(R.drawable.iconfont_downgrey);

        listView.setLoadingListener(new XRecyclerViewLoadingListener());

        // A tap passes the adapter position, and swichActivity uses it to read the same row from
        // adapter.getList().
        adapter = new PushlistAdpter(activity, new PushlistAdpter.Listener() {
            @Override
            public void onClick(int position) {
                swichActivity(position);
            }
        });
        listView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, getActivity().getResources().getColor(R.color.line)));

        listView.setAdapter(adapter);
        getData();
    }


    void swichActivity(int position) {
        // The pattern is escaped because split takes a regex, and a bare '|' would match the empty
        // string. Only content with exactly four fields opens a screen; any other count does
        // nothing. Field 0 is the id and field 1 picks the screen, so "12|9|a|b" opens
        // NewsVideoDetailsActivity with newsid 12. A non-numeric field 0 or 1 makes
        // Integer.valueOf throw NumberFormatException.
        switch (adapter.getList().get(position).content.split("\\|").length) {
            case 4:
                int newsid = Integer.valueOf(adapter.getList().get(position).content.split("\\|")[0]);
                switch (Integer.valueOf(adapter.getList().get(position).content.split("\\|")[1])) {
                    case 4://摇一摇详情
                        Intent intent = new Intent(getActivity(), ShakeActivity.class);
                        intent.putExtra("drawid", newsid);
                        IntentUtils.getInstance().startActivity(getActivity(), intent);

                        break;
                    case 5://直播
                        Intent intent1 = new Intent(getActivity(), LiveDetailsActivity.class);
                        intent1.putExtra("LiveID", newsid);
                        IntentUtils.getInstance().startActivity(getActivity(), intent1);
                        break;
                    case 9:
                        Intent intent2 = new Intent(getActivity(), NewsVideoDetailsActivity.class);
                        intent2.putExtra("newsid", newsid);
                        IntentUtils.getInstance().startActivity(getActivity(), intent2);
                        break;
                    case 10:
                        Intent intent3 = new Intent(getActivity(), NewsPictureDetailsActivity.class);
                        intent3.putExtra("newsid", newsid);
                        IntentUtils.getInstance().startActivity(getActivity(), intent3);
                        break;
                    case 11://项目
                        Intent intent11 = new Intent(getActivity(), ProjectDetialActivity.class);
                        // Project screens take the id under "projectid". Shake uses "drawid", live
                        // uses "LiveID", and the rest use "newsid".
                        intent11.putExtra("projectid", newsid);
                        IntentUtils.getInstance().startActivity(getActivity(), intent11);
                        break;
                    // Any other type code, including unknown ones, falls back to the plain news
                    // detail screen.
                    default:
                        Intent intent4 = new Intent(getActivity(), NewsDetailsActivity.class);
                        intent4.putExtra("newsid", newsid);
                        IntentUtils.getInstance().startActivity(getActivity(), intent4);
                        break;
                }

                break;
        }
    }

    void getData() {
        BeanGetPushList req = new BeanGetPushList();
        req.pageIndex = pageIndex;
        req.pageSize = pageSize;
        App.getInstance().requestJsonData(req, new dataListener(), null);
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetPushListBean>> {
        @Override
        public void onResponse(BaseBeanRsp<GetPushListBean> response) {
            // A first page replaces both pushList and the adapter's rows. Later pages append the
            // same data to both.
            if (response.verification) {
                if (pageIndex == 1) {
                    pushList = response.data;
                    adapter.setList(pushList);
                } else {
                    pushList.addAll(response.data);
                    adapter.addAll(response.data);
                }
            }
            // This runs even when verification fails, so the indicator always stops. pageIndex
            // tells which of the two indicators is active.
            if (pageIndex == 1) {
                listView.refreshComplete();
            } else {
                listView.loadMoreComplete();
            }
        }
    }


    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // A full last page suggests there is more data. With 40 rows, 40 % 20 == 0 and page 3
            // is requested; with 35 rows the list reports that there is no more. An empty list
            // also passes this test, since 0 % 20 == 0.
            if (adapter.getItemCount() % pageSize == 0) {
                pageIndex += 1;
                getData();
            } else {
                listView.noMoreLoading();
            }
        }

    }
}
