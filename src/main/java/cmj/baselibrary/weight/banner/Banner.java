/*
 * A carousel that shows a list of images in a ViewPager with an optional title bar, dots or a page
 * number, and turns pages on a timer. The setters only store options; start applies them, rebuilds
 * the dots and adapter and starts auto play, so they must come before start or update. Auto play
 * is one self-reposting Runnable on the main thread, paused while dragging or detached and resumed
 * after.
 */
package cmj.baselibrary.weight.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图:图片由BannerImageLoader加载,可带标题和圆点指示器,自动轮播
 * 样式:0无指示器 1圆点 2数字 3数字加标题 4圆点加标题 5标题内置圆点;指示器位置:5左 6中 7右
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Pause between automatic page turns, in milliseconds.
     */
    private static final long DELAY_TIME = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mBottomLayout;
    private final TextView mTitleView;
    private final LinearLayout mIndicator;
    private final TextView mNumIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Items may be of any type; BannerImageLoader works out an image from each one.
     */
    private List<?> mImages = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private BannerImageLoader mImageLoader = new BannerImageLoader();
    private OnBannerListener mListener;
    private int mBannerStyle = 1;
    private boolean mAutoPlay;

    /**
     * Turns to the next page and posts itself again. Example: 3 images on page 2 goes to (2 + 1) %
     * 3 = 0. With one image or none it neither turns nor reposts, so auto play stops until
     * something posts it again.
     */
    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            if (mImages.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImages.size());
                mHandler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.addOnPageChangeListener(this);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mBottomLayout = new LinearLayout(context);
        mBottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        mBottomLayout.setBackgroundColor(0x66000000);
        int padding = dp(8);
        // Top and bottom padding is half the side padding.
        mBottomLayout.setPadding(padding, padding / 2, padding, padding / 2);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setSingleLine(true);
        mBottomLayout.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mIndicator = new LinearLayout(context);
        mBottomLayout.addView(mIndicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mNumIndicator = new TextView(context);
        mNumIndicator.setTextColor(Color.WHITE);
        mBottomLayout.addView(mNumIndicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mBottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private int dp(int dp) {
        // Converts dp to pixels, rounding to the nearest pixel: 6 dp at density 2.75 is 16.5, plus
        // 0.5, giving 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(BannerImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        // 5 puts the content left and 6 centers it; any other value puts it right.
        mBottomLayout.setGravity(Gravity.CENTER_VERTICAL | (type == 5 ? Gravity.LEFT : type == 6 ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT));
        return this;
    }

    public Banner setIndicatorPaddingBottom(int padding) {
        // Only the bottom padding changes; the other sides keep their current values.
        mBottomLayout.setPadding(mBottomLayout.getPaddingLeft(), mBottomLayout.getPaddingTop(), mBottomLayout.getPaddingRight(), padding);
        return this;
    }

    public Banner setImages(List<?> images) {
        // A null list becomes empty, so the size checks and the adapter never see null.
        mImages = images != null ? images : new ArrayList<>();
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public void update(List<?> images) {
        update(images, new ArrayList<>());
    }

    public void update(List<?> images, List<String> titles) {
        setImages(images);
        // Titles not given become an empty list, which hides the title view at start.
        mTitles = titles != null ? titles : new ArrayList<>();
        start();
    }

    public Banner start() {
        // Style 5 is handled the same as style 4 here: a title with dots.
        boolean showTitle = mBannerStyle == 3 || mBannerStyle == 4 || mBannerStyle == 5;
        boolean showDots = mBannerStyle == 1 || mBannerStyle == 4 || mBannerStyle == 5;
        boolean showNum = mBannerStyle == 2 || mBannerStyle == 3;
        // The title only shows when titles exist, and dots only when there is more than one image.
        mTitleView.setVisibility(showTitle && !mTitles.isEmpty() ? VISIBLE : GONE);
        mIndicator.setVisibility(showDots && mImages.size() > 1 ? VISIBLE : GONE);
        mNumIndicator.setVisibility(showNum ? VISIBLE : GONE);
        mBottomLayout.setVisibility(mBannerStyle == 0 ? GONE : VISIBLE);
        // The dots are rebuilt so their count always matches the current image list.
        mIndicator.removeAllViews();
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mIndicator.addView(dot, params);
        }
        // A new adapter on each start makes the pager drop its old pages and build them from the
        // new list.
        mViewPager.setAdapter(new BannerPagerAdapter());
        // Called directly so the title, number and dots show the first page without waiting for a
        // page change event.
        onPageSelected(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Any post still pending is removed first so there is never more than one timer, which
        // would turn pages twice as often.
        mHandler.removeCallbacks(mTask);
        mAutoPlay = true;
        mHandler.postDelayed(mTask, DELAY_TIME);
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        mHandler.removeCallbacks(mTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mAutoPlay survives detaching, so a banner that was playing starts again when it is back
        // on screen.
        if (mAutoPlay) {
            mHandler.removeCallbacks(mTask);
            mHandler.postDelayed(mTask, DELAY_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer while off screen, so pages are not turned for a view that is not shown.
        mHandler.removeCallbacks(mTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Titles may be fewer than images; pages without a title keep the previous text.
        if (position < mTitles.size()) {
            mTitleView.setText(mTitles.get(position));
        }
        // Example: the second of 5 pages shows "2/5".
        mNumIndicator.setText((position + 1) + "/" + mImages.size());
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // The dot for the current page is white and the others are gray.
            mIndicator.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 手动拖动时暂停,松开后继续
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            mHandler.removeCallbacks(mTask);
        } else if (state == ViewPager.SCROLL_STATE_IDLE && mAutoPlay) {
            mHandler.removeCallbacks(mTask);
            mHandler.postDelayed(mTask, DELAY_TIME);
        }
    }

    public interface OnBannerListener {
        void OnBannerClick(int position);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is made for each page and removed again in destroyItem.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageLoader.displayImage(container.getContext(), mImages.get(position), imageView);
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    // The position is the index in the image list, captured when the page is made.
                    mListener.OnBannerClick(position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
