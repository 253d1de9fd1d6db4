/*
 * Shows a paged list of entries, 20 per page, for the id in the "governorid" argument. Once the
 * view exists, initData sets up the list and one reusable request with option 0, and getData sends
 * page 1. Later pages come from the pull-to-refresh and load-more callbacks. The shared pageIndex
 * field sets the page that is sent. When the reply or error arrives, it also decides whether the
 * list is replaced or appended to, and which loading indicator is closed.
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
import com.daltaria.adapter.PersonnelRecordRecyclerAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.requestbean.GetinstitutionsDatailLvLiReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsDetailLvLiRsp;

public class FragmentPersonnelRecord extends BaseFragment {

    XRecyclerView mRecyclerView;
    PersonnelRecordRecyclerAdapter mAdapter;
    /**
     * 1-based; load-more raises it, refresh resets it, and a failed load-more lowers it again.
     */
    private int pageIndex = 1;
    GetinstitutionsDatailLvLiReq mRequest;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personnel_record, container, false);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // This fragment has no onResume reload, so after this first load only the user's pull or
        // scroll fetches data.
        getData();
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(21);
        mRecyclerView.setLoadingMoreProgressStyle(17);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        mAdapter = new PersonnelRecordRecyclerAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerViewLoadingListener());

        mRequest = new GetinstitutionsDatailLvLiReq();
        // getArguments() must not be null here, or this line throws; a missing "governorid" key
        // leaves governorid null.
        mRequest.governorid = getArguments().getString("governorid");
        mRequest.pageSize = 20;
        mRequest.option = 0;
    }

    private void getData() {
        // Every page reuses the same request object; only its pageIndex is updated before each
        // send.
        mRequest.pageIndex = pageIndex;
        App.getInstance().requestJsonData(mRequest, new dataListener(), new errorListener());
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // A full count means more may follow. With 20 items it asks for page 2; with 7 items
            // the remainder is 7, so it calls noMoreLoading.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData();
            } else {
                mRecyclerView.noMoreLoading();
            }
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetInstitutionsDetailLvLiRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsDetailLvLiRsp> response) {
            // An unverified, null or empty response keeps the list; it ends the refresh, or marks
            // that no more pages follow.
            if (response.verification && response.data != null && response.data.size() > 0) {
                if (pageIndex == 1) {
                    // Page 1 replaces the whole list with the first element's infolist; later
                    // pages append to it.
                    mAdapter.setList(response.data.get(0).infolist);
                } else {
                    mAdapter.addAll(response.data.get(0).infolist);
                }
                if (pageIndex == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
            } else if (pageIndex == 1) {
                mRecyclerView.refreshComplete();
            } else {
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
                // Undoes the increment from onLoadMore so a retry requests the same page again:
                // page 2 failing returns pageIndex to 1.
                pageIndex--;
            }
        }
    }

}
