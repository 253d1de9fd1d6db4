/*
 * Institution page built from the Bean extra. It shows a header with icon, name and notes, then a
 * ViewPager of three fragments under matching tabs.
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
import com.daltaria.responbean.GetInstitutionsListRsp;
import com.daltaria.tools.GlideTools;

/**
 * 机构详情（extra "Bean"）：机构头部和三页：资讯、问政、领导。页面从静态 Bean 取机构 id，所以先赋值再建页面。
 */
public class ActivityInstituDetails extends SlidingActivity implements View.OnClickListener {

    /**
     * Static, so it holds the most recently opened institution. ActivityInfoList writes it too.
     */
    public static GetInstitutionsListRsp Bean;
    /**
     * Tab labels, in the same order as the fragments in the pager.
     */
    private static final String[] TITLES = {"资讯", "问政", "领导"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institu_details);
        Bean = (GetInstitutionsListRsp) getIntent().getSerializableExtra("Bean");
        ((TextView) findViewById(R.id.topTitle)).setText(Bean.name);
        findViewById(R.id.back).setOnClickListener(this);
        GlideTools.Glide(Bean.icon, (ImageView) findViewById(R.id.icon), R.drawable.zw_pic);
        ((TextView) findViewById(R.id.name)).setText(Bean.name);
        ((TextView) findViewById(R.id.notes)).setText(Bean.notes);

        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Fragment order must match TITLES: info, questions, leaders. Changing one list means
        // changing the other.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                new Fragment[]{new FragmentInfo(), new FragmentRequest(), new FragmentPersonnel()}));
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        for (String t : TITLES) {
            tabs.addTab(tabs.newTab().setText(t));
        }
        // Two listeners keep tabs and pages in step both ways: a swipe selects the tab, and a tab
        // tap switches the page.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
