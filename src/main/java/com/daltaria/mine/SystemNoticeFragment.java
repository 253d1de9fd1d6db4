/*
 * Shows the member's system notices in a pull-to-refresh list, ten per page. onViewCreated builds
 * the list and one reusable request, then getData sends it with the current page. The loading
 * listener changes that page before each call, and dataListener reads the same field to decide
 * whether the reply replaces the list or extends it. Refresh goes back to page 1, and load-more
 * moves on only while the list ends on a full page.
 */
package com.daltaria.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.MyInformRecyclerAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.requestbean.BeanGetMemberNotify;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberNotify;

public class SystemNoticeFragment extends BaseFragment {
    XRecyclerView recyclerView;
    TextView no_data;
    /**
     * Size of each requested page; onLoadMore also uses it to tell whether the last page came back
     * full.
     */
    private int pageSize = 10;
    /**
     * Page sent by the next getData call; it starts at 1 and is read again when the reply arrives.
     */
    private int pageIndex = 1;
    BeanGetMemberNotify mRequest;
    MyInformRecyclerAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_notice, container, false);
        no_data = (TextView) view.findViewById(R.id.no_data);
        recyclerView = (XRecyclerView) view.findViewById(R.id.mListview);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        getData();
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.setLoadingMoreProgressStyle(17);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.setLoadingListener(new XRecyclerViewLoadingListener());
        mAdapter = new MyInformRecyclerAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);

        // One request object is reused for every page, and only pageIndex changes between calls,
        // so pageSize and userid are set once here.
        mRequest = new BeanGetMemberNotify();
        mRequest.pageSize = pageSize;
        mRequest.userid = App.getInstance().getUser_2().userid;
    }

    public void getData() {
        mRequest.pageIndex = pageIndex;
        // No error listener is passed, so only successful replies reach dataListener.
        App.getInstance().requestJsonData(mRequest, new dataListener(), null);
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // a full last page means there may be more to load
            if (mAdapter.getItemCount() % pageSize == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerView.noMoreLoading();
            }
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetMemberNotify>> {

        @Override
        public void onResponse(BaseBeanRsp<GetMemberNotify> response) {
            // Ends whichever indicator the request started: the pull-down one for page 1, the
            // footer one for later pages.
            if (pageIndex == 1) {
                recyclerView.refreshComplete();
            } else {
                recyclerView.loadMoreComplete();
            }
            if (response.verification) {
                if (pageIndex > 1) {
                    // Later pages are appended, while page 1 replaces the whole list, so a refresh
                    // drops the old rows.
                    mAdapter.addAll(response.data);
                } else {
                    mAdapter.setList(response.data);
                }
                // The empty hint depends on the adapter's total after the merge, not on this page
                // alone.
                if (mAdapter.getItemCount() < 1) {
                    no_data.setVisibility(View.VISIBLE);
                } else {
                    no_data.setVisibility(View.GONE);
                }
            }
        }
    }
}
