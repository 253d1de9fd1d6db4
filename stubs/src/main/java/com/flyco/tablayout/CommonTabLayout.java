// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout): a row of equal tabs (title, optional icon)
// made from CustomTabEntity data; a tap selects a tab and tells the OnTabSelectListener; each tab has a message
// badge shown by showMsg.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFFE53935;
    private static final int UNSELECTED_COLOR = 0xFF666666;

    private final List<TextView> mTitles = new ArrayList<>();
    private final List<TextView> mMsgViews = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private final float mDensity;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes go to LinearLayout only, so colors and sizes here are fixed, unlike the
     * library's CommonTabLayout, which reads its text colors, sizes and indicator from tl_
     * attributes.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys = tabEntitys;
        removeAllViews();
        mTitles.clear();
        mMsgViews.clear();
        // An empty list just leaves an empty row, and a null one fails at size() with a
        // NullPointerException; the library's setTabData throws IllegalStateException for either.
        for (int i = 0; i < tabEntitys.size(); i++) {
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(tabEntitys.get(i).getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView msg = new TextView(getContext());
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            msg.setTextColor(Color.WHITE);
            msg.setGravity(Gravity.CENTER);
            int pad = (int) (4 * mDensity);
            msg.setPadding(pad, 0, pad, 0);
            GradientDrawable round = new GradientDrawable();
            round.setCornerRadius(8 * mDensity);
            round.setColor(SELECTED_COLOR);
            msg.setBackground(round);
            msg.setVisibility(GONE);
            tab.addView(msg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            final int position = i;
            tab.setOnClickListener(v -> {
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mTitles.add(title);
            mMsgViews.add(msg);
        }
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    /**
     * Only the title colors and icons change, and no indicator line is drawn under the current
     * tab, unlike the library, which draws one by default.
     */
    private void updateTabSelection() {
        for (int i = 0; i < mTitles.size(); i++) {
            boolean selected = i == mCurrentTab;
            TextView title = mTitles.get(i);
            title.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            CustomTabEntity entity = mTabEntitys.get(i);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            title.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }

    /** Shows the tab's badge with the number (a bare dot for 0 or less). */
    public void showMsg(int position, int num) {
        TextView msg = mMsgViews.get(position);
        msg.setText(num > 0 ? String.valueOf(num) : "");
        msg.setMinWidth((int) (8 * mDensity));
        msg.setMinHeight((int) (8 * mDensity));
        msg.setVisibility(VISIBLE);
    }

    public TextView getMsgView(int position) {
        return mMsgViews.get(position);
    }

    /** Places the badge leftPadding dp right of the title's end and bottomPadding dp above its top edge. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        final TextView title = mTitles.get(position);
        final TextView msg = mMsgViews.get(position);
        title.post(() -> {
            msg.setTranslationX(title.getWidth() / 2f + leftPadding * mDensity);
            msg.setTranslationY(-title.getHeight() / 2f + bottomPadding * mDensity);
        });
    }
}
