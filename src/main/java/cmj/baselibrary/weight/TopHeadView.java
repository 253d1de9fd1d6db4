/*
 * Builds a title bar by inflating a fixed layout into this LinearLayout and setting up its back
 * image, center title, right image and right text from XML attributes. Each constructor ends in
 * initView. initView first reads the attributes into fields through handleTypedArray, then applies
 * them to the inflated child views, adds that child and installs a back click that finishes the
 * host Activity. The public setters change those child views later, and setTopShareListener's
 * target depends on whether setRightTitle ran first.
 */
package cmj.baselibrary.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.baselibrary.R;

/**
 * 自定义标题栏,可设置最常用的属性
 */

public class TopHeadView extends LinearLayout {
    //左侧返回的图片
    private int leftImage;
    /**
     * Resource ids from attributes; they stay 0 when attrs is null, which initView reads as
     * keeping the inflated image.
     */
    private int rightImage;
    private String centerTitle;
    private String rightTitle;
    private int backGround;

    private int centerTitleSize;
    private int centerTitleColor;

    private int rightTitleSize;
    private int rightTitleColor;

    /**
     * Tint colors where 0 means no color filter, so a fully transparent tint cannot be requested.
     */
    private int rightImageTintColor;
    private int leftImageTintColor;

    /**
     * The two image defaults also act as markers: an attribute that resolves to them leaves the
     * inflated layout's image as it is.
     */
    private final int DEFULTLEFTIMAGE = R.drawable.fanhui;
    private final int DEFULTRIGHTIMAGE = R.drawable.fenxiang;
    private final String DEFULTCENTERTITLE = "标题";
    private final int DEFULTBACKGROUND = android.R.color.white;
    private final int DEFULTCENTERTITLECOLOR = R.color.base_title_black;

    /**
     * These child views are assigned only in initView, and every public setter relies on the
     * constructor having run.
     */
    private ImageView mImageViewBack;
    private ImageView mImageViewShare;

    private TextView mTextViewTitle;
    private TextView mRightTextView;

    public TopHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TopHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    public TopHeadView(Context context) {
        // The two shorter constructors chain to the three-argument one, so each construction path
        // calls initView once.
        this(context, null);
    }

    public TopHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化View控件
     *
     * @param context
     * @param attrs
     */
    private void initView(Context context, AttributeSet attrs) {
        // Attributes must be read before the views are configured, because every step below uses
        // the fields this call fills.
        handleTypedArray(context, attrs);
        // Inflated with a null root, so the layout root's own params are dropped and the ones
        // passed to addView apply instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_layout_topheadview, null);
        // When no attributes are given, handleTypedArray still sets backGround to the default
        // white color.
        view.setBackgroundColor(backGround);
        mImageViewBack = view.findViewById(R.id.mLeftImageView);
        // Skips both the 0 left by null attrs and the default id; an unset base_image_left
        // resolves to DEFULTLEFTIMAGE, so nothing is set.
        if (leftImage != 0 && leftImage != DEFULTLEFTIMAGE) {
            mImageViewBack.setImageResource(leftImage);
        }
        if (leftImageTintColor != 0)
            mImageViewBack.setColorFilter(leftImageTintColor);
        mImageViewShare = view.findViewById(R.id.mRightImageView);
        if (rightImage != 0 && rightImage != DEFULTRIGHTIMAGE) {
            mImageViewShare.setImageResource(rightImage);
        }
        if (rightImageTintColor != 0)
            mImageViewShare.setColorFilter(rightImageTintColor);
        mRightTextView = view.findViewById(R.id.mRightTextView);
        // Always applied; without attrs it equals the center title color copied in
        // handleTypedArray.
        mRightTextView.setTextColor(rightTitleColor);
        // Sizes are in pixels, and 0 keeps the size from the layout.
        if (rightTitleSize != 0) {
            mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTitleSize);
        }
        // The right text is made visible only for non-empty text; otherwise its visibility stays
        // as the layout defines it.
        if (rightTitle != null && rightTitle.length() > 0) {
            mRightTextView.setText(rightTitle);
            mRightTextView.setVisibility(VISIBLE);
        }
        mTextViewTitle = view.findViewById(R.id.mTitle);
        // Only a null title falls back to DEFULTCENTERTITLE, which is always the case when attrs
        // is null.
        mTextViewTitle.setText(centerTitle == null ? DEFULTCENTERTITLE : centerTitle);
        // Without attrs this color is the default title color.
        mTextViewTitle.setTextColor(centerTitleColor);
        if (centerTitleSize != 0) {
            mTextViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTitleSize);
        }
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 点击事件
        setClick();
    }

    /**
     * 获取自定义属性
     *
     * @param context
     * @param attrs
     */
    @SuppressLint("ResourceAsColor")
    private void handleTypedArray(Context context, AttributeSet attrs) {
        // Null attrs happens when the view is built in code, for example new TopHeadView(context).
        // The right text then shares the center title color.
        if (attrs == null) {
            backGround = ContextCompat.getColor(context, DEFULTBACKGROUND);
            centerTitleColor = ContextCompat.getColor(context, DEFULTCENTERTITLECOLOR);
            rightTitleColor = centerTitleColor;
            return;
        }
        // Every default below only applies when attrs is non-null; otherwise only the colors above
        // are set and the other fields stay 0 or null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.base_TopHeadView);
        leftImage = typedArray.getResourceId(R.styleable.base_TopHeadView_base_image_left, DEFULTLEFTIMAGE);
        leftImageTintColor = typedArray.getColor(R.styleable.base_TopHeadView_base_image_left_tint_color, 0);
        rightImage = typedArray.getResourceId(R.styleable.base_TopHeadView_base_image_right, DEFULTRIGHTIMAGE);
        rightImageTintColor = typedArray.getColor(R.styleable.base_TopHeadView_base_image_right_tint_color, 0);
        centerTitle = typedArray.getString(R.styleable.base_TopHeadView_base_title_text);
        backGround = typedArray.getColor(R.styleable.base_TopHeadView_base_layout_background, ContextCompat.getColor(context, DEFULTBACKGROUND));
        centerTitleColor = typedArray.getColor(R.styleable.base_TopHeadView_base_title_text_color, ContextCompat.getColor(context, DEFULTCENTERTITLECOLOR));
        // Converting 0 sp gives 0 px, so an unset size stays 0 and initView keeps the layout's
        // size.
        centerTitleSize = typedArray.getDimensionPixelSize(R.styleable.base_TopHeadView_base_title_text_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 0, getResources().getDisplayMetrics()));
        rightTitle = typedArray.getString(R.styleable.base_TopHeadView_base_title_right_text);
        rightTitleColor = typedArray.getColor(R.styleable.base_TopHeadView_base_title_right_text_color, ContextCompat.getColor(context, DEFULTCENTERTITLECOLOR));
        rightTitleSize = typedArray.getDimensionPixelSize(R.styleable.base_TopHeadView_base_title_right_text_size, 0);
        // The TypedArray must be recycled after the last read, so every value is copied into a
        // field before this call.
        typedArray.recycle();
    }

    /**
     * 设置返回图片事件
     *
     * @param listener
     */
    public void setLeftImageClickListener(OnClickListener listener) {
        // Null is ignored, so passing null cannot remove the default finish listener.
        if (listener == null) {
            return;
        }
        mImageViewBack.setOnClickListener(listener);
    }

    /** 不可见的话 仍然保留位置*/
    public void setLeftImageVisable(boolean isVisable) {
        mImageViewBack.setVisibility(isVisable ? VISIBLE : INVISIBLE);
    }

    /**
     * 标题右侧点击事件,默认是图片点击事件,当设置rightTitle标题显示的时候设置标题右侧监听
     *
     * @param listener
     */
    public void setTopShareListener(OnClickListener listener) {
        // The target depends on the current text. Calling setRightTitle("完成") first sends clicks
        // to the text; calling it afterwards leaves the listener on the image.
        if (listener == null) {
            return;
        }
        if (mRightTextView.getText() != null && mRightTextView.getText().length() > 0) {
            mRightTextView.setOnClickListener(listener);
        } else {
            mImageViewShare.setOnClickListener(listener);
            mImageViewShare.setVisibility(VISIBLE);
        }
    }

    /**
     * 点击事件
     */
    private void setClick() {
        mImageViewBack.setOnClickListener(view -> {
            // If the context is not an Activity, the cast throws ClassCastException, which is
            // caught and printed, so the click does nothing.
            try {
                ((Activity) getContext()).finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // Null or empty titles are ignored, so this method cannot clear the title.
        if (!TextUtils.isEmpty(title)) {
            mTextViewTitle.setText(title);
        }
    }

    /**
     * 设置标题右边的文字
     */
    public void setRightTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mRightTextView.setText(title);
            mRightTextView.setVisibility(VISIBLE);
        }
    }

    public void setRightTitleColor(String rightTitleColor) {
        // Expects a parseColor string such as "#FF0000". An unparseable value throws
        // IllegalArgumentException to the caller, while null or empty is ignored.
        if (!TextUtils.isEmpty(rightTitleColor))
            mRightTextView.setTextColor(Color.parseColor(rightTitleColor));
    }
}
