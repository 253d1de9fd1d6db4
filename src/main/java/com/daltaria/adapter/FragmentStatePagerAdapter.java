/*
 * Pages over a fixed list of fragments given at construction: position n returns the n-th
 * fragment, and the count is the list size.
 */
package com.daltaria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 固定一组Fragment的分页适配器
 */
public class FragmentStatePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;

    public FragmentStatePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public FragmentStatePagerAdapter(FragmentManager fm, Fragment[] fragments) {
        // The array is copied into a new list, while the list constructor keeps the caller's list
        // itself.
        this(fm, new ArrayList<>(Arrays.asList(fragments)));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
