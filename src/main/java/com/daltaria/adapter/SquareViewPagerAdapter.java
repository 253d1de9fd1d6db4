/*
 * Pages Fragments with tab titles, reading both from one list of FragmentArrayBean, so the page
 * and the title at an index always match. As a state pager, it may destroy fragments that are off
 * screen and later restore them from saved state.
 */
package com.daltaria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.daltaria.responbean.FragmentArrayBean;

import java.util.List;

/**
 * 带标题的 Fragment 分页：每页的 Fragment 和标签文字来自 FragmentArrayBean
 */
public class SquareViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<FragmentArrayBean> list;

    public SquareViewPagerAdapter(FragmentManager fm, List<FragmentArrayBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance instead of creating one, so the list owns the Fragment
        // objects.
        return list.get(position).fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).str;
    }
}
