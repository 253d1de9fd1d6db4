/*
 * Pages through zoomable images where each item is already the image address string, passed on
 * unchanged.
 */
package com.daltaria.adapter;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 秀场图片大图：每页一张可缩放的图片
 */
public class ShowPictureListDetailAdapter extends PhotoPagerAdapter<String> {

    public ShowPictureListDetailAdapter(PhotoViewAttacher.OnPhotoTapListener listener) {
        super(listener);
    }

    @Override
    String getUrl(String item) {
        return item;
    }
}
