/*
 * Shows one user's profile page. Avatar, name and registration date come from the injected
 * resultMyStatic, while the publish, deleted and complaint counts arrive later through
 * updateInforelMyStaticView. Two fragments for that user's publish and delete records sit in a
 * ViewPager, and setBg keeps the pager, the two tab labels and their underline bars in step.
 * initData and initView both read fields of resultMyStatic directly, so it has to be injected
 * before either runs.
 */
package com.valtemex.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelMyStaticResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.valtemex.R;
import com.valtemex.ui.contract.InforelMyStaticActivityContract;
import com.valtemex.ui.fragment.InforelDelFragment;
import com.valtemex.ui.fragment.InforelFabuFragment;
import com.valtemex.ui.presenter.InforeMyStaticActivityPresenter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/inforelmystatic", desc = "个人综合信息页")
public class InforelMyStaticActivity extends BaseActivity implements InforelMyStaticActivityContract.View {

    private InforelMyStaticActivityContract.Presenter mPresenter;
    private ImageView headerImg;
    private TextView name, count, infor1, infor2, infor3, fabu, del;
    private ViewPager viewpager;
    private TextView line_1, line_2;
    private MyPagerAdapter mAdapter;
    /**
     * Filled from the intent's JSON extra by the matching Autowired injector. Its userid selects
     * the user for the presenter and for both fragments.
     */
    @Autowired
    GetInforelDetailsResult resultMyStatic;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter object is not kept here; mPresenter is set only when setPresenter is
        // called, which also binds it.
        new InforeMyStaticActivityPresenter(this, resultMyStatic.userid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_my_static;
    }

    @Override
    public void initView() {
        headerImg = findViewById(R.id.headerImg);
        name = findViewById(R.id.name);
        count = findViewById(R.id.count);
        infor1 = findViewById(R.id.infor1);
        infor2 = findViewById(R.id.infor2);
        infor3 = findViewById(R.id.infor3);
        fabu = findViewById(R.id.fabu);
        del = findViewById(R.id.del);
        viewpager = findViewById(R.id.viewpager);
        line_1 = findViewById(R.id.line_1);
        line_2 = findViewById(R.id.line_2);

        GlideAppUtil.glideRound(this, resultMyStatic.headimg, headerImg, GlideAppUtil.DEFULT_TYPE.USER_HEAD);
        name.setText(resultMyStatic.locke);

        // The date label is set only for a non-empty applytime; otherwise the layout's own text
        // stays. Only the first eight characters of the string returned by TimeType.getDate are
        // shown.
        if (resultMyStatic.applytime != null && !resultMyStatic.applytime.isEmpty()) {
            String date = TimeType.getDate(resultMyStatic.applytime, "yyyy年MM月dd'T'HH:mm:ss.SSS Z");
            count.setText("注册时间：" + date.substring(0, 8));
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        InforelFabuFragment fabuFragment = InforelFabuFragment.newInstance(resultMyStatic.userid);
        InforelDelFragment delFragment = InforelDelFragment.newInstance(resultMyStatic.userid);
        // Order matters: the publish fragment becomes page 0 and the delete fragment page 1,
        // matching the indices setBg uses.
        mAdapter.add(fabuFragment);
        mAdapter.add(delFragment);
        viewpager.setAdapter(mAdapter);
        // A swipe reaches setBg through onPageSelected, so the labels follow the page. A label
        // click reaches setBg directly, which moves the pager.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setBg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBg(1);
            }
        });
        fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBg(0);
            }
        });

        // Starts on the publish page. setBg(0) is called explicitly so the highlight colours are
        // applied even before any page change is reported.
        viewpager.setCurrentItem(0);
        setBg(0);
    }

    /**
     * Holds the pages in insertion order. add skips null, so getCount equals the number of
     * non-null fragments added, two here.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> mFragments = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void add(Fragment fragment) {
            if (fragment != null) {
                mFragments.add(fragment);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so a notifyDataSetChanged call rebuilds
            // all pages instead of keeping the existing ones.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public void setPresenter(InforelMyStaticActivityContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    @Override
    public void updateInforelMyStaticView(List<GetInforelMyStaticResult> result) {
        // A null or empty result leaves the count labels as they were; only the first element is
        // ever read.
        if (null == result || result.size() == 0) {
            return;
        }
        // Html.fromHtml renders each number in the colour embedded in the markup, while the
        // surrounding words keep the default colour. The publish and delete numbers also go into
        // the two tab labels; for example, a publish count of 3 gives the label text ending in
        // "(3)".
        infor1.setText(Html.fromHtml("发布<font color='#f4a93b'>" + result.get(0).getRelasenum() + "</font>条"));
        fabu.setText("发布记录  (" + result.get(0).getRelasenum() + ")");
        infor2.setText(Html.fromHtml("<font color='#f4a93b'>" + result.get(0).getDelnum() + "</font>条被删除"));
        del.setText("删除记录  (" + result.get(0).getDelnum() + ")");
        infor3.setText(Html.fromHtml("<font color='#f4a93b'>" + result.get(0).getReportnum() + "</font>条被投诉"));
    }

    /**
     * Resets both labels to black and both bars to transparent before highlighting one, so at most
     * one tab shows yellow. A value of 0 selects the publish page and 1 the delete page; any other
     * value only clears both.
     */
    void setBg(int type) {
        fabu.setTextColor(Color.BLACK);
        del.setTextColor(Color.BLACK);
        line_1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        line_2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        if (type == 0) {
            viewpager.setCurrentItem(0);
            fabu.setTextColor(getResources().getColor(R.color.inforel_yellow));
            line_1.setBackgroundColor(getResources().getColor(R.color.inforel_yellow));
        } else if (type == 1) {
            viewpager.setCurrentItem(1);
            del.setTextColor(getResources().getColor(R.color.inforel_yellow));
            line_2.setBackgroundColor(getResources().getColor(R.color.inforel_yellow));
        }
    }
}
