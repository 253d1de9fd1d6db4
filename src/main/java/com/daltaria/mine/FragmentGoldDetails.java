/*
 * Lists the signed-in user's gold coin income and expense log, plugged into GoldListFragment. It
 * supplies the layout, a MemberScorelogAdapter and the score-log request, while paging and refresh
 * live in the base class.
 */
package com.daltaria.mine;

import android.widget.BaseAdapter;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.MemberScorelogAdapter;
import com.daltaria.requestbean.BaseBeanReq;
import com.daltaria.requestbean.BeanGetMemberScorelog;
import com.daltaria.responbean.GetMemberScorelogBean;

import java.util.List;

/**
 * 金币明细：金币收支记录（get.member.scorelog，type 1 为金币），下拉刷新、上拉加载
 */
public class FragmentGoldDetails extends GoldListFragment<GetMemberScorelogBean> {

    private MemberScorelogAdapter mAdapter;

    public FragmentGoldDetails() {
        super(R.layout.fragment_gold_details);
    }

    @Override
    BaseAdapter createAdapter() {
        mAdapter = new MemberScorelogAdapter();
        return mAdapter;
    }

    /**
     * Receives the whole accumulated list, not just the newest page, because the base class merges
     * pages before calling this.
     */
    @Override
    void showData(List<GetMemberScorelogBean> list) {
        mAdapter.addData(list);
    }

    /**
     * Reads mPageIndex and mPageSize at call time, so the page the base class has just set is the
     * one requested.
     */
    @Override
    BaseBeanReq<GetMemberScorelogBean> getRequest() {
        BeanGetMemberScorelog req = new BeanGetMemberScorelog();
        req.userid = App.getInstance().getUser_2().userid;
        req.type = 1;
        req.pageindex = mPageIndex;
        req.pagesize = mPageSize;
        return req;
    }
}
