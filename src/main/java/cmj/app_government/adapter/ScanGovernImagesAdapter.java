/*
 * Pages through an array of image URLs for full-screen viewing, creating one zoomable PhotoView
 * per page and removing it when the pager discards that page. The array starts null, giving zero
 * pages, until notifyDataSet supplies it. Every page shares the tap listener passed to the
 * constructor.
 */
package cmj.app_government.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.weight.photoview.OnPhotoTapListener;
import cmj.baselibrary.weight.photoview.PhotoView;

public class ScanGovernImagesAdapter extends PagerAdapter {


    OnPhotoTapListener listener;
    String[] mData ;
    public ScanGovernImagesAdapter(OnPhotoTapListener listener) {
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return mData!=null?mData.length:0;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page's view is also the key object returned to the pager, which is why
        // isViewFromObject compares the two by identity.
        final PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnPhotoTapListener(listener);

        GlideAppUtil.glideInCenter(container.getContext(),mData[position],photoView,GlideAppUtil.DEFULT_TYPE.TUJI);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    /**
     * Stores the given array reference itself, not a copy, then asks the pager to rebuild its
     * pages.
     */
    public void notifyDataSet(String[] data){
        mData =data;
        notifyDataSetChanged();
    }

    public String getitem(int  position){
        return mData[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
