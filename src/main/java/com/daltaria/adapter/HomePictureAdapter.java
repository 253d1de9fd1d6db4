/*
 * Pages through a list of views that are built elsewhere; the adapter only attaches and detaches
 * them.
 */
package com.daltaria.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：每页一个已建好的 View
 */
public class HomePictureAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();

    /**
     * The given list is kept, not copied, and the pager is then told to redraw.
     */
    public void notifyDataSetChanged(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view that still has a parent cannot be added again, so each view must be detached
        // before its page is instantiated.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
