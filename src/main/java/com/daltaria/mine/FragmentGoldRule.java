/*
 * Shows the gold rule list in a pull-to-refresh ListView and opens GoldRuleActivity from the
 * learn-more link. initView wires the views and fires the first request through getData. The
 * Volley success and error callbacks then merge results into listIntegralrole, hand the list to
 * GoldRuleAdapter and close the refresh or load-more indicator. mPageIndex is shared state: the
 * refresh listener sets it before calling getData, and both callbacks read it to choose between
 * the refresh path and the load-more path.
 */
package com.daltaria.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.GoldRuleAdapter;
import com.daltaria.pulltorefresh.PullToRefreshLayout;
import com.daltaria.requestbean.BeanGetMemberIntegralrole;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetMemberIntegralroleBean;
import com.daltaria.slidingback.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币规则界面
 */

public class FragmentGoldRule extends Fragment {
    /**
     * Inflated once and kept across onCreateView calls, so the list and its data survive the
     * fragment being replaced and shown again.
     */
    View mView;
    ListView mListView;
    GoldRuleAdapter mAdapter;
    PullToRefreshLayout mPulltoRefresh;
    BeanGetMemberIntegralrole mRequestBean;
    int mPageIndex = 1, mPageSize = 20;
    private TextView mLearnMore;
    List<GetMemberIntegralroleBean> listIntegralrole = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept view may still be attached to its old container, so it is detached first, because
        // Android refuses to add a view that already has a parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_gold_rule, container, false);
            initView(mView);
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    void initView(View view) {
        //了解更多
        mLearnMore = (TextView) view.findViewById(R.id.learn_more);
        mListView = (ListView) view.findViewById(R.id.listview);
        mPulltoRefresh = (PullToRefreshLayout) view.findViewById(R.id.pulltoRefresh);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());

        mAdapter = new GoldRuleAdapter();
        mListView.setAdapter(mAdapter);

        mLearnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至了解更多界面
                IntentUtils.getInstance().startActivity(getActivity(), new Intent(getActivity(), GoldRuleActivity.class));
            }
        });
        getData();
    }

    void getData() {
        // A fresh request bean is built on every call, asking for gold rules (isgold 1) for the
        // logged-in user.
        mRequestBean = new BeanGetMemberIntegralrole();
        mRequestBean.isgold = 1;
        mRequestBean.uid = App.getInstance().getUser_2().userid;
        App.getInstance().requestJsonData(mRequestBean, new memberIntegralroleListener(), new errorListener());
    }

    //请求网络结束的回调函数
    class memberIntegralroleListener implements Response.Listener<BaseBeanRsp<GetMemberIntegralroleBean>> {

        @Override
        public void onResponse(BaseBeanRsp<GetMemberIntegralroleBean> response) {
            // Only a verified response updates the list. Page 1 replaces listIntegralrole with the
            // response's own list, later pages append to it, and the adapter is given the whole
            // merged list.
            if (response.verification == true) {
                if (mPageIndex == 1) {
                    listIntegralrole = response.data;
                } else {
                    listIntegralrole.addAll(response.data);
                }
                mAdapter.addData(listIntegralrole);
                // The success path closes the indicator with 0, while the error listener passes 1.
                if (mPageIndex == 1) {
                    mPulltoRefresh.refreshFinish(0);
                } else {
                    mPulltoRefresh.loadmoreFinish(0);
                }
            }
        }
    }

    //请求出错的回调

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (mPageIndex == 1) {
                mPulltoRefresh.refreshFinish(1);
            } else {
                mPulltoRefresh.loadmoreFinish(1);
            }
        }
    }

    //刷新控件
    class refreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            mPageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // A full last page means more may exist. With 40 rows and mPageSize 20, 40 % 20 is 0
            // and mPageIndex becomes 40 / 20 + 1 = 3. With 25 rows the remainder is 5, so the user
            // is told everything is loaded and the indicator closes.
            if ((mAdapter.getCount() % mPageSize) == 0) {
                mPageIndex = (mAdapter.getCount() / mPageSize) + 1;
                getData();
            } else {
                Toast.makeText(getActivity(), "已经全部加载完", Toast.LENGTH_SHORT).show();
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }
}
