/*
 * Feeds photo-set items to the zoomable photo pager, reading each page's image address from the
 * item's url field.
 */
package com.daltaria.adapter;

import com.daltaria.responbean.GetAtlasDetialRsp;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图集详情：每页一张可缩放的图片
 */
public class PictureListDetailAdapter extends PhotoPagerAdapter<GetAtlasDetialRsp> {

    public PictureListDetailAdapter(PhotoViewAttacher.OnPhotoTapListener listener) {
        super(listener);
    }

    @Override
    String getUrl(GetAtlasDetialRsp item) {
        return item.url;
    }
}
