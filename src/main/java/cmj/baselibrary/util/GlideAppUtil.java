/*
 * Loads images from a URL into an ImageView through Glide, with variants for centre crop, rounded
 * corners, circles, stretching, centre-inside and a blurred background. Every variant starts from
 * options(), which sets one colour drawable as both the placeholder and the error image, then adds
 * its own transformation or size.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载:按默认图类型显示占位图
 */
public class GlideAppUtil {

    /**
     * 默认(占位)图类型
     */
    public enum DEFULT_TYPE {
        /**
         * A type is passed to every loader; the overloads without one use SQUARE, and glideBlur
         * uses FUPING.
         */
        FUPING, JIAODIANTU, MR_CRICLE, SHIPIN, SQUARE, TUJI, USER_GOVERN_USER, USER_HEAD, USER_HEAD_B,
        XINWENDATU, XINWENLIEBIAO, ZHUANTI
    }

    private static final int PLACEHOLDER_COLOR = Color.parseColor("#EEEEEE");

    private static RequestOptions options(DEFULT_TYPE type) {
        // Building a new drawable and RequestOptions on each call keeps one load's additions, such
        // as centerCrop, out of the next load.
        ColorDrawable placeholder = new ColorDrawable(PLACEHOLDER_COLOR);
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }

    public static void glide(Context context, String url, ImageView imageView) {
        glide(context, url, imageView, DEFULT_TYPE.SQUARE);
    }

    public static void glide(Context context, String url, ImageView imageView, DEFULT_TYPE type) {
        Glide.with(context).load(url).apply(options(type).centerCrop()).into(imageView);
    }

    /**
     * @param radius 圆角(dp)
     */
    public static void glideRounded(Context context, String url, ImageView imageView, DEFULT_TYPE type, int radius) {
        // The radius is given in dp and converted to pixels for the current density. CenterCrop
        // runs before RoundedCorners, so the corners are cut on the cropped shape.
        Glide.with(context).load(url)
                .apply(options(type).transforms(new CenterCrop(), new RoundedCorners(DeviceUtils.dp2px(context, radius))))
                .into(imageView);
    }

    /**
     * @param placeholder 占位(出错)图资源
     * @param radius 圆角(dp)
     */
    public static void glideRounded(Context context, String url, ImageView imageView, int placeholder, int radius) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                        .transforms(new CenterCrop(), new RoundedCorners(DeviceUtils.dp2px(context, radius))))
                .into(imageView);
    }

    /**
     * 圆形图片
     */
    public static void glideRound(Context context, String url, ImageView imageView, DEFULT_TYPE type) {
        Glide.with(context).load(url).apply(options(type).circleCrop()).into(imageView);
    }

    /**
     * 圆形图片
     * @param size 宽高(px)
     */
    public static void glideRound(Context context, String url, ImageView imageView, DEFULT_TYPE type, int size) {
        // override decodes at size by size pixels before the circle is cut, so the bitmap matches
        // the requested size.
        Glide.with(context).load(url).apply(options(type).circleCrop().override(size, size)).into(imageView);
    }

    public static void glideFitXY(Context context, String url, ImageView imageView) {
        glideFitXY(context, url, imageView, DEFULT_TYPE.SQUARE);
    }

    public static void glideFitXY(Context context, String url, ImageView imageView, DEFULT_TYPE type) {
        // No Glide transformation is applied here; the view's FIT_XY scale type stretches the
        // image to fill both dimensions.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(url).apply(options(type)).into(imageView);
    }

    public static void glideInCenter(Context context, String url, ImageView imageView, DEFULT_TYPE type) {
        Glide.with(context).load(url).apply(options(type).centerInside()).into(imageView);
    }

    /**
     * 模糊背景:按很小的尺寸解码,放大显示时即成模糊图
     */
    public static void glideBlur(Context context, String url, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Both Glide's centerCrop and the view's CENTER_CROP are set, so the tiny bitmap fills the
        // view without distortion.
        Glide.with(context).load(url).apply(options(DEFULT_TYPE.FUPING).override(24, 24).centerCrop()).into(imageView);
    }

    /**
     * 页面销毁时释放图片内存缓存
     */
    public static void onDestory(Context context) {
        // clearMemory empties Glide's whole memory cache, not only the images of this context, and
        // Glide requires it on the main thread.
        Glide.get(context).clearMemory();
    }
}
