/*
 * Loads a URL into an ImageView with Glide; every variant starts from options that use one
 * drawable as both placeholder and error image, adds one scaling or shape rule, and passes through
 * load.
 */
package com.daltaria.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading into an ImageView; the int is the placeholder (and error) drawable.
 */
public class GlideTools {
    /**
     * Takes the context from the view itself, so the request follows the lifecycle of whatever
     * holds that view.
     */
    public static void Glide(String url, ImageView imageView, int placeholder) {
        Glide(imageView.getContext(), url, imageView, placeholder);
    }

    public static void Glide(Context context, String url, ImageView imageView, int placeholder) {
        load(context, url, imageView, options(placeholder).centerCrop());
    }

    /** Animated GIFs play; still images show as they are. */
    public static void GlideGif(String url, ImageView imageView, int placeholder) {
        // ALL keeps both the downloaded data and the decoded result on disk, so a GIF is not
        // fetched again.
        load(imageView.getContext(), url, imageView, options(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    /** Scaled to fit, not cropped. */
    public static void GlideNofit(String url, ImageView imageView, int placeholder) {
        load(imageView.getContext(), url, imageView, options(placeholder).fitCenter());
    }

    /** Cut to a circle (avatars). */
    public static void GlideRound(String url, ImageView imageView, int placeholder) {
        load(imageView.getContext(), url, imageView, options(placeholder).circleCrop());
    }

    /** Rounded corners of radius pixels. */
    public static void GlideRounded(String url, ImageView imageView, int placeholder, int radius) {
        // CenterCrop runs first, so the corners are rounded on the cropped image that already
        // fills the view.
        load(imageView.getContext(), url, imageView, options(placeholder).transforms(new CenterCrop(), new RoundedCorners(radius)));
    }

    private static RequestOptions options(int placeholder) {
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }

    private static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        // with(context) ties the request to that context; the class is named in full because it is
        // not imported.
        com.bumptech.glide.Glide.with(context).load(url).apply(options).into(imageView);
    }
}
