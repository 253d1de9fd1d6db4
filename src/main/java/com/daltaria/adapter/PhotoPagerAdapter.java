/*
 * Pages through full-size zoomable images, one PhotoView per page. A subclass only says how to get
 * an image URL from an item. The pager builds each page in instantiateItem, loads it through
 * GlideTools and removes it again in destroyItem. Every page shares the one tap listener passed to
 * the constructor.
 */
package com.daltaria.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.daltaria.R;
import com.daltaria.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览：每页一张可缩放的图片；子类给出每项的图片地址
 */
public abstract class PhotoPagerAdapter<T> extends PagerAdapter {
    private List<T> data = new ArrayList<>();
    private PhotoViewAttacher.OnPhotoTapListener listener;

    PhotoPagerAdapter(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.listener = listener;
    }

    abstract String getUrl(T item);

    /**
     * Keeps the given list reference rather than copying it.
     */
    public void addPictureData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public T getitem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new PhotoView is built for each page, and banner_default is shown as the fallback
        // image.
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnPhotoTapListener(listener);
        GlideTools.GlideNofit(getUrl(data.get(position)), photoView, R.drawable.banner_default);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough
        // here.
        return view == object;
    }
}
