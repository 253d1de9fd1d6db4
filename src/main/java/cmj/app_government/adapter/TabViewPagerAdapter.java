/*
 * Serves pages and tab titles to a FragmentPagerAdapter from two parallel lists: page i is
 * fragments.get(i) and its title is titles.get(i). The page count comes from fragments alone, so
 * titles needs at least as many entries, or getPageTitle throws IndexOutOfBoundsException.
 */
package cmj.app_government.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器:页面与标题按下标对应
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public TabViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
