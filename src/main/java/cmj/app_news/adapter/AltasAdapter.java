/*
 * Shows a list of image entries as swipeable pages, with one zoomable PhotoView per page. Each
 * page is built on demand from mData: it gets the shared tap listener and its image is loaded
 * through the Glide helper. The view is then added to the pager container and returned as the page
 * key, so isViewFromObject matches by identity and destroyItem removes that same view.
 * notifyDataSet replaces the whole list and asks the pager to redraw.
 */
package cmj.app_news.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.weight.photoview.OnPhotoTapListener;
import cmj.baselibrary.weight.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class AltasAdapter extends PagerAdapter {
    /**
     * Starts empty so getCount returns 0 before any data arrives; notifyDataSet replaces it by
     * reference.
     */
    List<GetAltasDetailsResult.ImgslistBean> mData = new ArrayList<>();
    OnPhotoTapListener listener;

    public AltasAdapter(OnPhotoTapListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // Every page shares the one listener given to the constructor.
        photoView.setOnPhotoTapListener(listener);
        GlideAppUtil.glideInCenter(container.getContext(), mData.get(position).getImgurl(), photoView, GlideAppUtil.DEFULT_TYPE.TUJI);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The list must be non-null, because getCount calls size on it the next time the pager asks.
     */
    public void notifyDataSet(List<GetAltasDetailsResult.ImgslistBean> data) {
        this.mData = data;
        super.notifyDataSetChanged();
    }

    public GetAltasDetailsResult.ImgslistBean getitem(int position) {
        return mData.get(position);
    }
}
