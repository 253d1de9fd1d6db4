/*
 * Loads a paged list of governors with pull-to-refresh and load-more. onViewCreated runs initDate,
 * which builds the list and one reusable request with page size 20. It then runs getData, which
 * copies the shared pageIndex into that request. The loading listener moves pageIndex before each
 * call, and the reply and error listeners read it to end the matching indicator. A failure only
 * ends the indicator and leaves the rows as they were.
 */
package com.daltaria.goverment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.PersonnelAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.requestbean.GetInstitutionsGovernorListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsGovernorListRsp;
import com.daltaria.view.RecycleViewDivider;

/**
 * Paged governor list. It has no state view.
 */
public class FragmentPersonnel extends BaseFragment {
    PersonnelAdapter mAdapter;
    GetInstitutionsGovernorListReq mRequest;
    XRecyclerView mRecyclerView;
    /**
     * Page last requested; getData sends it as it stands, so callers change it first.
     */
    private int pageIndex = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personnel,container,false);
        mRecyclerView = (XRecyclerView)view.findViewById(R.id.recyclerview);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();
        // getData has to follow initDate because it writes into mRequest, which initDate creates.
        getData();
    }

    void initDate(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(21);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 2, activity.getResources().getColor(R.color.line)));
        mAdapter = new PersonnelAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerViewLoadingListener());
        mRequest = new GetInstitutionsGovernorListReq();
        mRequest.pageSize = 20;
    }
    void getData(){

        mRequest.pageIndex = pageIndex;
        App.getInstance().requestJsonData(mRequest,new dataListener(),new errorListener());
    }
    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // Full pages only: 20 rows gives 20 % 20 == 0 and page 2 is requested, while 8 rows
            // means the last page was short, so loading stops.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData();
            } else {
                mRecyclerView.noMoreLoading();
            }
        }
    }
    class dataListener implements Response.Listener<BaseBeanRsp<GetInstitutionsGovernorListRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsGovernorListRsp> baseBeanRsp) {
            // The list changes only when verification is true and data holds at least one item;
            // otherwise the refresh ends, or no more pages follow.
            if (baseBeanRsp.verification) {
                if (baseBeanRsp.data != null && baseBeanRsp.data.size() > 0) {
                    // The first row's governorid, as a string, goes to the adapter on every
                    // non-empty page, not only page 1.
                    mAdapter.setId("" + baseBeanRsp.data.get(0).governorid);
                    // The adapter gets the page number with the rows; no replace or append choice
                    // is made here.
                    mAdapter.notifyData(baseBeanRsp.data,pageIndex);
                    if (pageIndex == 1) {
                        mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    return;
                }
            }
            if (pageIndex == 1) {
                mRecyclerView.refreshComplete();
            } else {
                // An empty or unverified later page stops loading without lowering pageIndex,
                // unlike the error path below.
                mRecyclerView.noMoreLoading();
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (pageIndex == 1) {
                mRecyclerView.refreshComplete();
            } else {
                mRecyclerView.loadMoreComplete();
                // The next load-more asks again for the page that failed; no error view exists, so
                // the old rows stay on screen.
                pageIndex--;
            }
        }
    }
}
