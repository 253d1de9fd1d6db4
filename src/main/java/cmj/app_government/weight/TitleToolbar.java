/*
 * Custom Toolbar that inflates govern_weight_title_bar as one child 50dp high, holding a back
 * icon, a round avatar, a title, a right-hand follow button and a bottom line. One
 * setTitleShowState overload hides the follow button and switches the title between a large
 * default text and a smaller name with avatar. The other overload shows the follow button and
 * switches the whole bar between a white and a transparent background. isFollow is the follow
 * state shared by that overload, setPeosonOrder, setFollow and isFollowed.
 */
package cmj.app_government.weight;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.baselibrary.util.GlideAppUtil;

public class TitleToolbar extends Toolbar {

    private ImageView iv_back, iv_icon;
    private TextView tv_title;
    private TextView tv_right;
    private View bottom_line;
    private ConstraintLayout constraintLayout;
    /**
     * Held for the ContextCompat and Glide calls.
     */
    private Context context;
    private boolean isFollow;

    public TitleToolbar(Context context) {
        this(context, null);
    }

    public TitleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.govern_weight_title_bar, null);
        constraintLayout = (ConstraintLayout) v.findViewById(R.id.govern_bar);
        iv_back = (ImageView) v.findViewById(R.id.govern_mLeftImageView);
        iv_icon = (ImageView) v.findViewById(R.id.govern_icon);
        tv_title = (TextView) v.findViewById(R.id.govern_mTitle);
        tv_right = (TextView) v.findViewById(R.id.govern_rightTextView);
        bottom_line = v.findViewById(R.id.govern_bottom_line);
        // The same base_dp_50 height that PersonDetailActivity subtracts from its collapsing
        // layout to decide when this title switches.
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.base_dp_50)));
    }

    /**
     * @param isScroll 滑动标志
     * @param icon     显示的头像地址
     */
    public void setTitleShowState(boolean isScroll, String title, String defutl, String icon) {

        // This overload always hides the follow button, so it suits pages without following.
        if (tv_right.getVisibility() == View.VISIBLE)
            tv_right.setVisibility(View.GONE);
        if (isScroll) {
            tv_title.setText(title);
            // Collapsed state uses a 14sp name with avatar. The expanded state uses 16sp default
            // text.
            tv_title.setTextSize(14f);
            if (iv_icon.getVisibility() == View.GONE)
                iv_icon.setVisibility(View.VISIBLE);
            // The avatar is reloaded on every call with isScroll true, so it also reloads on each
            // offset change made while the header stays collapsed.
            GlideAppUtil.glideRound(context, icon, iv_icon, GlideAppUtil.DEFULT_TYPE.USER_HEAD);
        } else {
            tv_title.setText(defutl);
            tv_title.setTextSize(16f);
            if (iv_icon.getVisibility() == View.VISIBLE)
                iv_icon.setVisibility(View.GONE);
        }
    }

    /**
     * 关注显示状态
     *
     * @param isScroll
     * @param title
     * @param icon
     */
    public void setTitleShowState(boolean isScroll, String title, String icon, boolean isFollow) {
        // Stored so that a later setPeosonOrder flips from the state shown here.
        this.isFollow = isFollow;
        if (tv_right.getVisibility() == View.GONE)
            tv_right.setVisibility(View.VISIBLE);
        // Followed shows "已关注" on a transparent background. Not followed shows "关注" on light red.
        if (isFollow) {
            tv_right.setText("已关注");
            tv_right.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTran));
        } else {
            tv_right.setText("关注");
            tv_right.setBackgroundColor(ContextCompat.getColor(context, R.color.base_red_light));
        }

        // Collapsed shows a white bar with the line, avatar and title. Expanded shows a
        // transparent bar with those three hidden, leaving the back icon and the follow button.
        if (isScroll) {
            constraintLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            if (bottom_line.getVisibility() == GONE)
                bottom_line.setVisibility(VISIBLE);
            if (iv_icon.getVisibility() == GONE)
                iv_icon.setVisibility(VISIBLE);
            if (tv_title.getVisibility() == View.GONE)
                tv_title.setVisibility(VISIBLE);
            tv_title.setText(title);
            tv_title.setTextSize(16f);
            GlideAppUtil.glideRound(context, icon, iv_icon, GlideAppUtil.DEFULT_TYPE.USER_HEAD);
        } else {
            constraintLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTran));
            if (bottom_line.getVisibility() == VISIBLE)
                bottom_line.setVisibility(View.GONE);
            if (tv_title.getVisibility() == View.VISIBLE)
                tv_title.setVisibility(View.GONE);
            if (iv_icon.getVisibility() == View.VISIBLE)
                iv_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Flips only the local flag, the button look and a toast. For example, after
     * setTitleShowState(..., false), one call shows "已关注" with the toast "关注成功", and a second call
     * reverts it.
     */
    public void setPeosonOrder() {
        isFollow = !isFollow;
        if (isFollow) {
            tv_right.setText("已关注");
            tv_right.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTran));
            GovernToast.showToast(getContext(), "关注成功");
        } else {
            tv_right.setText("关注");
            tv_right.setBackgroundColor(ContextCompat.getColor(context, R.color.base_red_light));
            GovernToast.showToastGrey(getContext(), "取消关注");
        }

    }

    public ImageView getIv_back() {
        return iv_back;
    }

    public ImageView getIv_icon() {
        return iv_icon;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    public void setTitleText(String title) {
        tv_title.setText(title);
    }

    @Override
    public void setTitleTextColor(@ColorInt int color) {
        tv_title.setTextColor(color);
    }

    /**
     * The int is widened to float and read as sp.
     */
    public void setTitleTextSize(int size) {
        tv_title.setTextSize(size);
    }

    public void setConstraintLayoutBackground(@ColorInt int color) {
        constraintLayout.setBackgroundColor(color);
    }

    public boolean isFollowed() {
        return isFollow;
    }

    /**
     * Changes only the flag. The button keeps its text and colour until the next setTitleShowState
     * or setPeosonOrder call.
     */
    public void setFollow(boolean follow) {
        isFollow = follow;
    }
}
