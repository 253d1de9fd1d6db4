/*
 * Shows a paged list of entries, 20 per page, for the id passed in the fragment's "governorid"
 * argument. initData builds the list view and one request object, and getData puts the current
 * pageIndex on that request and sends it through App. The response or error listener then updates
 * the list. pageIndex is shared state: refresh and onResume reset it to 1, load-more raises it,
 * and the listeners read it when the reply arrives to decide between replacing and appending.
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
import com.daltaria.adapter.PersonnelNewsRecyclerAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.requestbean.GetinstitutionsDatailNewReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInstitutionsDetailNewsRsp;
import com.daltaria.view.RecycleViewDivider;

public class FragmentPersonnelNews extends BaseFragment {

    XRecyclerView mRecyclerView;
    PersonnelNewsRecyclerAdapter mAdapter;
    /**
     * 1-based number of the page last sent; the listeners read its value when the reply comes
     * back, not the value that was sent.
     */
    int pageIndex = 1;
    GetinstitutionsDatailNewReq mRequest;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personnel_news, container, false);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first, because it creates mRequest, which getData writes to.
        initData();
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated's request too, so the first display issues two requests;
        // returning to the screen loads page 1 again, which replaces the list.
        pageIndex = 1;
        getData();
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(21);
        mRecyclerView.setLoadingMoreProgressStyle(17);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 15, getActivity().getResources().getColor(R.color.line)));

        mAdapter = new PersonnelNewsRecyclerAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerViewLoadingListener());

        // A single request object is reused for every page; only pageIndex changes between sends.
        mRequest = new GetinstitutionsDatailNewReq();
        // getArguments() must not be null here, or this line throws; a missing "governorid" key
        // leaves governorid null.
        mRequest.governorid = getArguments().getString("governorid");
        // Page size 20 is also what onLoadMore's remainder test assumes.
        mRequest.pageSize = 20;
        mRequest.option = 1;
    }

    private void getData() {
        // Copies the shared page number into the reused request just before sending, so each call
        // sends whatever pageIndex holds at that moment.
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
            // A count that is a multiple of 20 means every page so far came back full, so another
            // page may exist. With 40 items it asks for page 3; with 35 items (remainder 5) it
            // stops with noMoreLoading.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData();
            } else {
                mRecyclerView.noMoreLoading();
            }
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetInstitutionsDetailNewsRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsDetailNewsRsp> response) {
            // An unverified, null or empty response keeps the list; it ends the refresh, or marks
            // that no more pages follow.
            if (response.verification && response.data != null && response.data.size() > 0) {
                if (pageIndex == 1) {
                    // Only the first element's infolist is shown; any further elements in data are
                    // ignored.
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
                // After a failed load-more, pageIndex steps back so the next attempt asks for the
                // same page. A failure on page 3 leaves 2, and the next load-more sends 3 again.
                pageIndex--;
            }
        }
    }

}
