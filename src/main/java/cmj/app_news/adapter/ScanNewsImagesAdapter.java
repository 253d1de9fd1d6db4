/*
 * Pages through an array of image URLs, one zoomable PhotoView per page, and forwards taps to the
 * listener given at construction. notifyDataSet swaps the array and refreshes the pager; getitem
 * returns the URL at a page index.
 */
package cmj.app_news.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.weight.photoview.OnPhotoTapListener;
import cmj.baselibrary.weight.photoview.PhotoView;

public class ScanNewsImagesAdapter extends PagerAdapter {
    OnPhotoTapListener listener;
    String[] mData;

    public ScanNewsImagesAdapter(OnPhotoTapListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Shows zero pages until an array has been supplied.
        return mData != null ? mData.length : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Creates a fresh view for each page. The view itself is the page key, which
        // isViewFromObject compares by identity.
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnPhotoTapListener(listener);
        GlideAppUtil.glideInCenter(container.getContext(), mData[position], photoView, GlideAppUtil.DEFULT_TYPE
                .TUJI);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Replaces the URL array and refreshes the pager.
     */
    public void notifyDataSet(String[] data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    /**
     * @param currentSelect 被点击的item
     * @return url
     */
    public String getitem(int currentSelect) {
        // Uses the same index space as the pages, so the pager's current item gives its URL.
        return mData[currentSelect];
    }
}
