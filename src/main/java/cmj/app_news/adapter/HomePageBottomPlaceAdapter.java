/*
 * Feeds a ViewPager with one BottomPlaceFragment per result entry, and each page is titled by that
 * entry's title. As a state pager adapter it creates fragments on demand through getItem.
 * notifyData replaces the list by reference and triggers a refresh.
 */
package cmj.app_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cmj.app_news.ui.news.BottomPlaceFragment;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;

import java.util.ArrayList;
import java.util.List;

public class HomePageBottomPlaceAdapter extends FragmentStatePagerAdapter {
    List<HomePageBottomPlaceResult> data = new ArrayList<>();

    public HomePageBottomPlaceAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so position indexes data directly.
        return BottomPlaceFragment.newInstance(data.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).title;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * The list must be non-null, because getCount calls size on it.
     */
    public void notifyData(List<HomePageBottomPlaceResult> result) {
        this.data = result;
        notifyDataSetChanged();
    }
}
