/*
 * Shows one governor's profile from the serialized "mResumeBean" extra and pages between a news
 * fragment and a work-record fragment, both given the "governorid" extra. The ViewPager and
 * TabLayout are wired to follow each other, so a swipe moves the tab and a tab tap moves the page.
 * Passing BEGIN_TYPE 2 opens the record page first instead of the news page.
 */
package com.daltaria.goverment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.adapter.FragmentStatePagerAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.responbean.GetInstitutionsGovernorListRsp;
import com.daltaria.tools.GlideTools;

/**
 * 领导详情（extra "mResumeBean"、"governorid"）：头像、姓名、简介，两页：相关新闻、工作履历；
 * BEGIN_TYPE 为 2（点“更多”进来）时先显示履历页
 */
public class ActivityPersonnelDetail extends SlidingActivity implements View.OnClickListener {

    /**
     * Intent extra key read as an int in onCreate; the value 2 selects page index 1, and any other
     * value or no extra keeps page 0.
     */
    public static final String BEGIN_TYPE = "BEGIN_TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_detail);
        // The extra must be present, because its fields are read straight away with no null check.
        GetInstitutionsGovernorListRsp bean = (GetInstitutionsGovernorListRsp) getIntent().getSerializableExtra("mResumeBean");
        ((TextView) findViewById(R.id.topTitle)).setText(bean.governorname);
        findViewById(R.id.back).setOnClickListener(this);
        GlideTools.Glide(bean.image, (ImageView) findViewById(R.id.img), R.drawable.channel_pic_moren);
        ((TextView) findViewById(R.id.name)).setText(bean.governorname);
        ((TextView) findViewById(R.id.detail)).setText(bean.details);

        // One Bundle instance is set as the arguments of both fragments, so both read the same
        // governorid.
        Bundle args = new Bundle();
        args.putString("governorid", getIntent().getStringExtra("governorid"));
        Fragment news = new FragmentPersonnelNews();
        news.setArguments(args);
        Fragment record = new FragmentPersonnelRecord();
        record.setArguments(args);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Page order here must match the tab order below: index 0 is news and index 1 is the work
        // record.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), new Fragment[]{news, record}));
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("相关新闻"));
        tabs.addTab(tabs.newTab().setText("工作履历"));
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
        // This comes after the page-change listener is added, so moving to page 1 also selects the
        // second tab.
        if (getIntent().getIntExtra(BEGIN_TYPE, 0) == 2) {
            pager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
