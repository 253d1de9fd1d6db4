/*
 * A seven-step sign-in progress row. It inflates a layout holding a ProgressBar, seven ImageViews
 * and seven TextViews, then adds that layout to itself. updateViewGoldView writes the reward
 * labels. The two update methods give steps the marked icon and red text for a day value from 1 to
 * 7, and move the bar by 10 for each day after the first. Neither method restores unmarked looks,
 * so passing a smaller value after a larger one leaves the earlier marks on screen.
 */
package cmj.app_mine.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cmj.app_mine.R;

/**
 * 签到的进度View
 */

public class SignProcessView extends LinearLayout {

    /**
     * Step N of the row uses index N-1, so day 1 maps to mProcessIV0 and mProcessTV0.
     */
    private ProgressBar mProgressBar;
    private ImageView mProcessIV0, mProcessIV1, mProcessIV2, mProcessIV3, mProcessIV4, mProcessIV5, mProcessIV6;
    private TextView mProcessTV0, mProcessTV1, mProcessTV2, mProcessTV3, mProcessTV4, mProcessTV5, mProcessTV6;

    /**
     * The one- and two-argument constructors chain to the three-argument one with null attributes
     * and style 0, so initView runs once per construction on every path.
     */
    public SignProcessView(Context context) {
        this(context, null);
    }

    public SignProcessView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignProcessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SignProcessView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context, attrs);
    }

    /**
     * 初始化View,将控件添加到这个ViewGroup里面
     */
    private void initView(Context context, AttributeSet attrs) {

        // The layout is inflated with a null parent, so its root's layout_ attributes from XML are
        // dropped. addView below supplies match-parent width and wrap-content height instead.
        View rootView = LayoutInflater.from(context).inflate(R.layout.mine_layout_sign_process_view, null);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.mProgressBar);

        mProcessIV0 = (ImageView) rootView.findViewById(R.id.mProcessIV0);
        mProcessIV1 = (ImageView) rootView.findViewById(R.id.mProcessIV1);
        mProcessIV2 = (ImageView) rootView.findViewById(R.id.mProcessIV2);
        mProcessIV3 = (ImageView) rootView.findViewById(R.id.mProcessIV3);
        mProcessIV4 = (ImageView) rootView.findViewById(R.id.mProcessIV4);
        mProcessIV5 = (ImageView) rootView.findViewById(R.id.mProcessIV5);
        mProcessIV6 = (ImageView) rootView.findViewById(R.id.mProcessIV6);


        mProcessTV0 = (TextView) rootView.findViewById(R.id.mProcessTV0);
        mProcessTV1 = (TextView) rootView.findViewById(R.id.mProcessTV1);
        mProcessTV2 = (TextView) rootView.findViewById(R.id.mProcessTV2);
        mProcessTV3 = (TextView) rootView.findViewById(R.id.mProcessTV3);
        mProcessTV4 = (TextView) rootView.findViewById(R.id.mProcessTV4);
        mProcessTV5 = (TextView) rootView.findViewById(R.id.mProcessTV5);
        mProcessTV6 = (TextView) rootView.findViewById(R.id.mProcessTV6);

        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }


    /**
     * 更新每个View的赠送的积分,或者心得
     */
    @SuppressLint("SetTextI18n")
    public void updateViewGoldView(int onGold, int otherGold) {
        // Days 1 to 6 show onGold and day 7 shows otherGold, each with a leading plus. For
        // example, (5, 20) gives "+5" six times, then "+20".
        mProcessTV0.setText("+" + String.valueOf(onGold));
        mProcessTV1.setText("+" + String.valueOf(onGold));
        mProcessTV2.setText("+" + String.valueOf(onGold));
        mProcessTV3.setText("+" + String.valueOf(onGold));
        mProcessTV4.setText("+" + String.valueOf(onGold));
        mProcessTV5.setText("+" + String.valueOf(onGold));
        mProcessTV6.setText("+" + String.valueOf(otherGold));
    }

    /**
     * 根据当前状态,切换UI,最多切换到7个state
     */
    public void updateViewsSate(int nowState) {
        // Marks steps 1 through nowState cumulatively and sets the bar to (nowState - 1) × 10, so
        // 4 gives 30. State 1 leaves the bar where it was, and a value outside 1 to 7 changes
        // nothing.
        switch (nowState) {
            case 1:
                changeImageResouce(mProcessIV0);
                changeTextColor(mProcessTV0);
                break;
            case 2:
                changeImageResouce(mProcessIV0, mProcessIV1);
                changeTextColor(mProcessTV0, mProcessTV1);
                setProgressView(10);
                break;
            case 3:
                changeImageResouce(mProcessIV0, mProcessIV1, mProcessIV2);
                changeTextColor(mProcessTV0, mProcessTV1, mProcessTV2);
                setProgressView(20);
                break;
            case 4:
                changeImageResouce(mProcessIV0, mProcessIV1, mProcessIV2, mProcessIV3);
                changeTextColor(mProcessTV0, mProcessTV1, mProcessTV2, mProcessTV3);
                setProgressView(30);
                break;
            case 5:
                changeImageResouce(mProcessIV0, mProcessIV1, mProcessIV2, mProcessIV3, mProcessIV4);
                changeTextColor(mProcessTV0, mProcessTV1, mProcessTV2, mProcessTV3, mProcessTV4);
                setProgressView(40);
                break;
            case 6:
                changeImageResouce(mProcessIV0, mProcessIV1, mProcessIV2, mProcessIV3, mProcessIV4, mProcessIV5);
                changeTextColor(mProcessTV0, mProcessTV1, mProcessTV2, mProcessTV3, mProcessTV4, mProcessTV5);
                setProgressView(50);
                break;
            case 7:
                changeImageResouce(mProcessIV0, mProcessIV1, mProcessIV2, mProcessIV3, mProcessIV4, mProcessIV5, mProcessIV6);
                changeTextColor(mProcessTV0, mProcessTV1, mProcessTV2, mProcessTV3, mProcessTV4, mProcessTV5, mProcessTV6);
                setProgressView(60);
                break;

        }
    }

    /**
     * 根据当前状态,只改变当前的一个点
     */
    public void updateOneViewSate(int nowDay) {
        // Marks only the single step for nowDay, so earlier steps keep whatever look they already
        // had. The bar follows the same (nowDay - 1) × 10 mapping, and a value outside 1 to 7
        // changes nothing.
        switch (nowDay) {
            case 1:

                changeImageResouce(mProcessIV0);
                changeTextColor(mProcessTV0);
                break;
            case 2:
                changeImageResouce(mProcessIV1);
                changeTextColor(mProcessTV1);
                setProgressView(10);
                break;
            case 3:
                changeImageResouce(mProcessIV2);
                changeTextColor(mProcessTV2);
                setProgressView(20);
                break;
            case 4:
                changeImageResouce(mProcessIV3);
                changeTextColor(mProcessTV3);
                setProgressView(30);
                break;
            case 5:
                changeImageResouce(mProcessIV4);
                changeTextColor(mProcessTV4);
                setProgressView(40);
                break;
            case 6:
                changeImageResouce(mProcessIV5);
                changeTextColor(mProcessTV5);
                setProgressView(50);
                break;
            case 7:
                changeImageResouce(mProcessIV6);
                changeTextColor(mProcessTV6);
                setProgressView(60);
                break;
        }
    }

    /**
     * 设置ProgressView的进度
     *
     * @param state 当前progress的进度
     */
    private void setProgressView(int state) {
        // The animated setProgress overload exists only from API 24 (N). Older devices jump
        // straight to the new value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            mProgressBar.setProgress(state, true);
        else mProgressBar.setProgress(state);
    }

    /**
     * 改变字体颜色
     */
    private void changeTextColor(TextView... textViews) {
        // Every marked label takes base_red_light. Nothing in this class sets any other color
        // afterwards.
        for (TextView textView : textViews) {
            textView.setTextColor(getResources().getColor(R.color.base_red_light));
        }
    }

    /**
     * 改变底部图片资源
     */
    private void changeImageResouce(ImageView... imageViews) {
        // Every marked step gets the same signed icon. Unmarked images keep whatever source the
        // inflated layout gave them.
        for (ImageView imageView : imageViews) {
            imageView.setImageResource(R.drawable.mine_signed_process_icon);
        }
    }
}
