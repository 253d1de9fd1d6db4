/*
 * Pager adapter for the live-details screen; it serves fragments and their tab titles from two
 * parallel lists supplied together through notifyData.
 */
package cmj.app_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播详情的页面:直播、互动
 */
public class LiveDetailsViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public LiveDetailsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Titles must be at least as long as fragments, because getPageTitle reads the same positions
     * that getCount allows; both lists are kept by reference.
     */
    public void notifyData(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
