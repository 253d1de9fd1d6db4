/*
 * Shows a coin store screen: a refreshable XRecyclerView whose footer holds an ad carousel and a
 * ViewPager of two coin-exchange list fragments. onCreate resends the stored login request so the
 * cached user's priceNum is refreshed, builds the list and footer, then requests the carousel ads,
 * with both replies arriving through Volley listeners. The selected tab index in page decides
 * which fragment the list's refresh and load-more gestures drive, and pageIndex holds the page
 * last requested. The fragments are built in initFooterView with recyclerview passed in, so
 * recyclerview must be assigned before the footer is created.
 */
package com.daltaria.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.flyco.tablayout.SlidingTabLayout;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.RollPagerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.CoinAdapter;
import com.daltaria.adapter.CoinRollPicAdapter;
import com.daltaria.adapter.SquareViewPagerAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.network.GetData;
import com.daltaria.requestbean.BeanSetMemberOtherlogin;
import com.daltaria.requestbean.GetAdListReq;
import com.daltaria.requestbean.SetMemberLoginReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.FragmentArrayBean;
import com.daltaria.responbean.GetAdListRsp;
import com.daltaria.responbean.SetMemberLoginRsp;
import com.daltaria.responbean.SetMemberSiginStateBean;
import com.daltaria.tools.CDUtil;

import java.util.ArrayList;
import java.util.List;

public class CoinActivity extends SlidingActivity implements View.OnClickListener {


    private CoinAdapter mAdapter;
    private XRecyclerView recyclerview;
    private SmartRecyclerAdapter smartRecyclerAdapter;
    private CoinRollPicAdapter mrollAdapter;
    /**
     * Page number last requested from a fragment; reset to 1 on refresh and derived from the
     * fragment's item count on load-more.
     */
    int pageIndex = 1;
    private TextView back;
    private TextView topTitle;
    private TextView other;
    private ViewPager viewPager;
    int currIndex;
    /**
     * Both fragments are created in initFooterView; the loading listener calls their getData and
     * reads their adapter counts, so they are null until the footer has been built.
     */
    CoinListFragment coinfragment;
    CoinHomeListFragment coinhomefragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin);
        //登录
        BeanSetMemberOtherlogin otherlogin = null;
        SetMemberLoginReq loginReq = null;
        // The stored flag chooses which saved login request is resent; either reply is handled by
        // loginListener.
        boolean isOther = (boolean) CDUtil.readObjectJust("isOther");
        if (isOther) {
            otherlogin = (BeanSetMemberOtherlogin) CDUtil.readObjectJust("otherlogin");
            if (otherlogin != null)
                App.getInstance().requestJsonData(otherlogin, new loginListener(), null);
        } else {
            loginReq = (SetMemberLoginReq) CDUtil.readObjectJust("loginReq");
            if (loginReq != null)
                App.getInstance().requestJsonData(loginReq, new loginListener(), null);
        }
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("金币商城");
        // The title bar's right-hand text is shown only on this screen and is routed through
        // onClick to open GainGoldActivity.
        other = (TextView) findViewById(R.id.other);
        other.setVisibility(View.VISIBLE);
        other.setText("赚金币");
        other.setOnClickListener(this);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        mAdapter = new CoinAdapter();
        // The wrapper lets the carousel and tab footer sit after the CoinAdapter rows in the same
        // scrolling list.
        smartRecyclerAdapter = new SmartRecyclerAdapter(mAdapter);
        //设置轮播图
        smartRecyclerAdapter.setFooterView(initFooterView());
        recyclerview.setAdapter(smartRecyclerAdapter);

        // The ad request is sent only after the footer exists, because its reply fills
        // mrollAdapter, which initFooterView creates.
        getPictureData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<SetMemberSiginStateBean> states = (List<SetMemberSiginStateBean>) CDUtil.readObject(GetData.SetMemberSignin);

        // Both times become whole days since the epoch by dividing by 86,400,000 ms. For example,
        // now = 172,900,000 gives day 2, and a loginTime of 190,000,000 also gives day 2, so the
        // adapter is marked signed in for today. Only the first stored record is checked, and
        // nothing is changed when the list is null or empty.
        if (states != null && states.size() > 0&&System.currentTimeMillis() / (1000 * 60 * 60 * 24)<=states.get(0).loginTime / (1000 * 60 * 60 * 24)) {
            mAdapter.upDateSignState(true);
        }
    }

    /**
     * 轮播图
     */
    void getPictureData() {
        GetAdListReq request = new GetAdListReq();
        request.adtype = "jbsclbt";
        App.getInstance().requestJsonData(request, new adListListener(), null);
    }

    /**
     * Index of the selected tab, 0 for the first fragment and 1 for the second; the loading
     * listener reads it to pick which fragment to load.
     */
    int page = 0;

    View initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_coin_footer, null);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        SlidingTabLayout tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        RollPagerView rollviewpager = (RollPagerView) view.findViewById(R.id.roll_view_pager);
        mrollAdapter = new CoinRollPicAdapter();
        rollviewpager.setHintView(null);
        rollviewpager.setAdapter(mrollAdapter);


        coinfragment = CoinListFragment.newInstance(recyclerview);
        coinhomefragment = CoinHomeListFragment.newInstance(recyclerview);


        List<FragmentArrayBean> fragmentArrayBeen = new ArrayList<>();
        FragmentArrayBean bean1 = new FragmentArrayBean();
        bean1.fragment = coinfragment;
        bean1.str = "个人金币兑换";
        fragmentArrayBeen.add(bean1);

        FragmentArrayBean bean2 = new FragmentArrayBean();
        bean2.fragment = coinhomefragment;
        bean2.str = "家庭金币兑换";
        fragmentArrayBeen.add(bean2);

        SquareViewPagerAdapter squareViewPagerAdapter = new SquareViewPagerAdapter(getSupportFragmentManager(), fragmentArrayBeen);
        viewPager.setAdapter(squareViewPagerAdapter);
        // Binds the tab strip to the pager so that tab taps and swipes select the same page.
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Recording the tab here is what routes later refresh and load-more gestures to
                // the matching fragment.
                page = i;
                //重新设置viewPager的高度
                View curview = viewPager.getChildAt(i);
                // The pager's height is set to the measured height of its child at the selected
                // index, so the footer inside the scrolling list fits the page being shown rather
                // than keeping the earlier page's height.
                int childViewHeight = curview.getMeasuredHeight();
                Log.d("CH", childViewHeight + "=dasd");
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                params.height = childViewHeight;
                viewPager.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        return view;
    }


    @Override
    public void onClick(View v) {
        // The back text closes this screen and the other text opens GainGoldActivity; any other
        // view id does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.other:
                Intent gainIntent = new Intent(CoinActivity.this, GainGoldActivity.class);
                startActivity(gainIntent);
                break;
        }
    }

    //登录监听

    class loginListener implements Response.Listener<BaseBeanRsp<SetMemberLoginRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<SetMemberLoginRsp> response) {
            // A reply is used only when it is verified, its data is non-empty, and its first item
            // has state 1.
            if (response.verification && response.data != null && response.data.size() > 0) {
                if (response.data.get(0).state == 1) {
                    SetMemberLoginRsp loginRsp = response.data.get(0);

                    if (loginRsp != null) {
                        // Only priceNum is copied from the reply into the cached user, which is
                        // then stored back; the carousel adapter is refreshed afterward.
                        SetMemberLoginRsp usermessage = App.getInstance().getUser_2();
                        usermessage.priceNum = loginRsp.priceNum;
                        App.getInstance().updateUser(usermessage);
                        mrollAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }


    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {
        @Override
        public void onRefresh() {
            // A refresh always restarts at page 1 of whichever fragment is selected.
            pageIndex = 1;
            if (page == 0)
                coinfragment.getData(pageIndex);
            else if (page == 1)
                coinhomefragment.getData(pageIndex);

        }

        @Override
        public void onLoadMore() {
            if (page == 0) {
                // Pages hold 20 items, so a count that is a multiple of 20 means the last page
                // came back full. For example, 40 items request page 40 / 20 + 1 = 3, while 35
                // items stop further loading. An empty list, with count 0, requests page 1.
                if (coinfragment.adapter.getCount() % 20 == 0) {
                    pageIndex = coinfragment.adapter.getCount() / 20 + 1;
                    coinfragment.getData(pageIndex);
                } else {
                    recyclerview.noMoreLoading();
                }
            } else if (page == 1) {
                if (coinhomefragment.adapter.getCount() % 20 == 0) {
                    pageIndex = coinhomefragment.adapter.getCount() / 20 + 1;
                    coinhomefragment.getData(pageIndex);
                } else {
                    recyclerview.noMoreLoading();
                }
            }

        }
    }

    /**
     * 轮播图 监听
     */
    private class adListListener implements Response.Listener<BaseBeanRsp<GetAdListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetAdListRsp> adlistRspBaseBeanRsp) {
            // Unverified replies leave the carousel as it is, and an empty ad list also keeps the
            // current pages.
            if (adlistRspBaseBeanRsp.verification) {
                if (adlistRspBaseBeanRsp.data.size() > 0) {
                    //设置广告
                    mrollAdapter.notifyData(adlistRspBaseBeanRsp.data);
                }
            }
        }
    }


}
