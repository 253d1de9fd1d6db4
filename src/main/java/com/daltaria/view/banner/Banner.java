/*
 * A FrameLayout holding a ViewPager of images plus a row of dots and a page-number text at the
 * bottom. setImages builds the pager adapter, one dot per image and the indicator visibility from
 * the current style, then restarts the timer; the page-change listener keeps both indicators on
 * the shown page. The task runnable advances the page and reposts itself, and attach and detach
 * start and stop it.
 */
package com.daltaria.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.tools.GlideTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图片轮播：每 BannerConfig.TIME 毫秒翻一页，最后一页后回到第一页；指示器样式和位置见 BannerConfig。
 * 点击回调的 position 从 1 开始。
 */
public class Banner extends FrameLayout {

    public interface OnBannerClickListener {
        void OnBannerClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final TextView numIndicator;
    private List<String> images = new ArrayList<>();
    private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private OnBannerClickListener listener;

    /**
     * Advances one page, wrapping: on page 2 of 3, (2 + 1) % 3 goes back to 0. It reposts itself
     * even with one or no image, so it runs until removeCallbacks.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
            }
            postDelayed(this, BannerConfig.TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(BannerConfig.PADDING_SIZE);
        addView(indicator, lp);
        numIndicator = new TextView(context);
        numIndicator.setTextColor(Color.WHITE);
        addView(numIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /**
     * Truncates instead of rounding: 5 at density 1.5 gives 7.
     */
    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /**
     * Read only in setImages, so it must be set before the images to take effect.
     */
    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    /**
     * Works on the params set in the constructor; anything other than LEFT or RIGHT centres the
     * dots.
     */
    public void setIndicatorGravity(int type) {
        int gravity = type == BannerConfig.LEFT ? Gravity.LEFT : type == BannerConfig.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | gravity;
        indicator.setLayoutParams(lp);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public void setImages(String[] imagesUrl) {
        setImages(Arrays.asList(imagesUrl));
    }

    public void setImages(List<String> imagesUrl) {
        // A copy, so later changes to the caller's list do not reach the pager.
        images = new ArrayList<>(imagesUrl);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each page loads its URL with banner_default as placeholder and error image.
                GlideTools.Glide(images.get(position), imageView, R.drawable.banner_default);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // position is 0-based; listeners get it plus one.
                            listener.OnBannerClick(v, position + 1);
                        }
                    }
                });
                // The adapter owns adding and removing: instantiateItem adds the view and returns
                // it as the key that isViewFromObject compares.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(BannerConfig.INDICATOR_SIZE), dp(BannerConfig.INDICATOR_SIZE));
            // Half the padding on each side leaves one full padding between neighbouring dots.
            lp.leftMargin = lp.rightMargin = dp(BannerConfig.PADDING_SIZE) / 2;
            indicator.addView(dot, lp);
        }
        boolean circle = bannerStyle == BannerConfig.CIRCLE_INDICATOR || bannerStyle == BannerConfig.CIRCLE_INDICATOR_TITLE;
        boolean num = bannerStyle == BannerConfig.NUM_INDICATOR || bannerStyle == BannerConfig.NUM_INDICATOR_TITLE;
        // Dots show only for a dot style with more than one image; the number shows for a number
        // style even with one image.
        indicator.setVisibility(circle && images.size() > 1 ? VISIBLE : GONE);
        numIndicator.setVisibility(num ? VISIBLE : GONE);
        // Sets the dot colours and number text for the first page.
        showIndicator(0);
        // Removed first so repeated setImages calls never stack several timers.
        removeCallbacks(task);
        if (BannerConfig.IS_AUTO_PLAY) {
            postDelayed(task, BannerConfig.TIME);
        }
    }

    private void showIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // Selected dot solid white, the others translucent white.
            d.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(d);
        }
        // Shows the 1-based page over the count, so the second of five pages reads 2/5; empty with
        // no images.
        numIndicator.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer on reattach, cleared first so it is never posted twice.
        removeCallbacks(task);
        if (BannerConfig.IS_AUTO_PLAY && !images.isEmpty()) {
            postDelayed(task, BannerConfig.TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped on detach so the self-reposting task does not keep running for a view off
        // screen.
        removeCallbacks(task);
        super.onDetachedFromWindow();
    }
}
