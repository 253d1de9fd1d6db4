/*
 * Hosts two favourites pages, news then goods, in a ViewPager kept in step with a tab bar. The
 * edit button switches its label between 编辑 and 完成. Each tap broadcasts CollectDelect with a
 * boolean delete extra, so this activity holds no references to the pages.
 */
package com.daltaria.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.adapter.FragmentStatePagerAdapter;
import com.daltaria.base.SlidingActivity;

/**
 * 我的收藏：两页，收藏的新闻和收藏的商品；“编辑”让两页的行显示删除（广播 CollectDelect，extra delete）
 */
public class CollectActivity extends SlidingActivity implements View.OnClickListener {

    private TextView other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ((TextView) findViewById(R.id.topTitle)).setText("我的收藏");
        findViewById(R.id.back).setOnClickListener(this);
        other = (TextView) findViewById(R.id.other);
        other.setText("编辑");
        other.setOnClickListener(this);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                new Fragment[]{new NewsCollectFragment(), new GoodsCollectFragment()}));
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("新闻"));
        tabs.addTab(tabs.newTab().setText("商品"));
        // Two listeners link the views: a swipe selects the matching tab and a tab tap moves the
        // pager. The tab order must match the order of the fragment array.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.other) {
            // The label itself holds the mode. On the first tap the label reads 编辑, so delete=true
            // is sent and the label becomes 完成; the next tap sends false.
            boolean delete = other.getText().equals("编辑");
            other.setText(delete ? "完成" : "编辑");
            sendBroadcast(new Intent("CollectDelect").putExtra("delete", delete));
        } else {
            finish();
        }
    }
}
