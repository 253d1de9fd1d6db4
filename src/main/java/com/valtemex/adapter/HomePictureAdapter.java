/*
 * Pages a list of ready-made Views through a ViewPager. Each page's key object is the View itself,
 * which is added to the pager when instantiated and removed when destroyed. The whole list can be
 * replaced through notifyDataSetChanged(List).
 */
package com.valtemex.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class HomePictureAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();

    public HomePictureAdapter() {
    }

    public HomePictureAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the View as the key, so an identity check matches a page to its
        // key.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(views.get(arg1));
        return views.get(arg1);
    }

    public void notifyDataSetChanged(List<View> views) {
        // Copying first keeps the contents when the caller passes this adapter's own list, which
        // clear() would otherwise empty before addAll.
        List<View> copy = new ArrayList<>(views);
        this.views.clear();
        this.views.addAll(copy);

        super.notifyDataSetChanged();

    }
}
