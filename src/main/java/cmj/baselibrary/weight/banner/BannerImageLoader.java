/*
 * Resolves the image address for a banner item and loads it with GlideAppUtil: news items use
 * breviaryimges, ads use getImgurl, and any other object is turned into a string.
 */
package cmj.baselibrary.weight.banner;

import android.content.Context;
import android.widget.ImageView;

import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.util.GlideAppUtil;

/**
 * 轮播图图片加载:图片地址、新闻(缩略图)或广告(图片)
 */
public class BannerImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        String url;
        if (path instanceof GetNewsListResult) {
            url = ((GetNewsListResult) path).breviaryimges;
        } else if (path instanceof GetAdListResult) {
            url = ((GetAdListResult) path).getImgurl();
        } else {
            // String.valueOf turns a null item into the text "null" instead of throwing.
            url = String.valueOf(path);
        }
        GlideAppUtil.glide(context, url, imageView, GlideAppUtil.DEFULT_TYPE.JIAODIANTU);
    }
}
