// Stand-in for ChannelTagView (com.zhl.channeltagview): the channel editor. It shows the added channels as a grid
// of tags and below them the channels not yet added, by group (with a banner per group when categories are open).
// Tapping an unadded tag adds it at the end of the added channels; in edit mode (showItemDrawableLeft(true), a
// "×" before each added tag) tapping an added tag moves it back to the end of its group. The listener is told
// after each move, with the tag's position before it. Badges come from the RedDotRemainderListener.
package com.zhl.channeltagview.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zhl.channeltagview.bean.ChannelItem;
import com.zhl.channeltagview.bean.GroupItem;
import com.zhl.channeltagview.listener.OnChannelItemClicklistener;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

public class ChannelTagView extends ScrollView {
    private static final int COLUMNS = 4;

    private final LinearLayout mContent;
    private final float mDensity;
    private final ArrayList<ChannelItem> mAdded = new ArrayList<>();
    private final List<GroupItem> mGroups = new ArrayList<>();
    private OnChannelItemClicklistener mListener;
    private RedDotRemainderListener mRedDotListener;
    private boolean mShowItemDrawableLeft;
    private boolean mOpenCategory = true;
    private int mBannerColor = 0xFF999999;

    public ChannelTagView(Context context) {
        this(context, null);
    }

    public ChannelTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(12);
        mContent.setPadding(pad, pad, pad, pad);
        addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void initChannels(ArrayList<ChannelItem> added, ArrayList<GroupItem> unAdded, boolean showPathAnim,
                             RedDotRemainderListener listener) {
        mAdded.clear();
        mAdded.addAll(added);
        mGroups.clear();
        for (GroupItem group : unAdded) {
            GroupItem copy = new GroupItem();
            copy.category = group.category;
            copy.channelItems.addAll(group.channelItems);
            mGroups.add(copy);
        }
        mRedDotListener = listener;
        render();
    }

    public ArrayList<ChannelItem> getAddedChannels() {
        return mAdded;
    }

    public boolean isShowItemDrawableLeft() {
        return mShowItemDrawableLeft;
    }

    public void showItemDrawableLeft(boolean show) {
        mShowItemDrawableLeft = show;
        render();
    }

    public void setCategoryBannerTXColor(int color) {
        mBannerColor = color;
        render();
    }

    /** The moving tag's flight animation is not drawn by this stand-in; a moved tag simply changes place. */
    public void showPahtAnim(boolean show) {
    }

    public void oPenCategory(boolean open) {
        mOpenCategory = open;
        render();
    }

    public void setOnChannelItemClicklistener(OnChannelItemClicklistener listener) {
        mListener = listener;
    }

    private void render() {
        mContent.removeAllViews();
        List<BGABadgeTextView> tags = new ArrayList<>();
        for (int i = 0; i < mAdded.size(); i++) {
            final int position = i;
            ChannelItem item = mAdded.get(i);
            BGABadgeTextView tag = tag((mShowItemDrawableLeft ? "× " : "") + item.title);
            tag.setOnClickListener(v -> {
                if (mShowItemDrawableLeft) {
                    ChannelItem moved = mAdded.remove(position);
                    groupOf(moved).channelItems.add(moved);
                    render();
                    if (mListener != null) {
                        mListener.onItemDrawableClickListener(v, position);
                    }
                } else if (mListener != null) {
                    mListener.onAddedChannelItemClick(v, position);
                }
            });
            if (mRedDotListener != null && mRedDotListener.showAddedChannelBadge(tag, position)) {
                mRedDotListener.handleAddedChannelReddot(tag, position);
                tag.setDragDismissDelegage(badge -> mRedDotListener.OnDragDismiss(tag, position));
            }
            tags.add(tag);
        }
        addGrid(tags);

        int position = 0;
        tags = new ArrayList<>();
        for (GroupItem group : mGroups) {
            if (mOpenCategory) {
                addGrid(tags);
                tags = new ArrayList<>();
                banner(group.category);
            }
            for (ChannelItem item : group.channelItems) {
                final int flat = position++;
                BGABadgeTextView tag = tag(item.title);
                tag.setOnClickListener(v -> {
                    group.channelItems.remove(item);
                    mAdded.add(item);
                    render();
                    if (mListener != null) {
                        mListener.onUnAddedChannelItemClick(v, flat);
                    }
                });
                if (mRedDotListener != null && mRedDotListener.showUnAddedChannelBadge(tag, flat)) {
                    mRedDotListener.handleUnAddedChannelReddot(tag, flat);
                }
                tags.add(tag);
            }
        }
        addGrid(tags);
    }

    private GroupItem groupOf(ChannelItem item) {
        for (GroupItem group : mGroups) {
            if (group.category != null && group.category.equals(item.category)) {
                return group;
            }
        }
        GroupItem group = new GroupItem();
        group.category = item.category;
        mGroups.add(group);
        return group;
    }

    private BGABadgeTextView tag(String text) {
        BGABadgeTextView tag = new BGABadgeTextView(getContext());
        tag.setText(text);
        tag.setGravity(Gravity.CENTER);
        tag.setSingleLine(true);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tag.setTextColor(0xFF333333);
        tag.setPadding(0, dp(8), 0, dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF2F2F2);
        background.setCornerRadius(dp(4));
        tag.setBackground(background);
        return tag;
    }

    private void banner(String text) {
        TextView banner = new TextView(getContext());
        banner.setText(text);
        banner.setTextColor(mBannerColor);
        banner.setPadding(0, dp(12), 0, dp(6));
        mContent.addView(banner);
    }

    /** Lays the tags out in rows of COLUMNS equal cells. */
    private void addGrid(List<BGABadgeTextView> tags) {
        LinearLayout row = null;
        for (int i = 0; i < tags.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                mContent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            row.addView(tags.get(i), params);
        }
        if (row != null) {
            for (int i = tags.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
                row.addView(new TextView(getContext()), new LinearLayout.LayoutParams(0, 0, 1));
            }
        }
    }

    private int dp(float value) {
        return (int) (value * mDensity);
    }

    public interface RedDotRemainderListener {
        boolean showAddedChannelBadge(BGABadgeTextView badgeView, int position);

        void handleAddedChannelReddot(BGABadgeTextView badgeView, int position);

        void OnDragDismiss(BGABadgeTextView badgeView, int position);

        boolean showUnAddedChannelBadge(BGABadgeTextView badgeView, int position);

        void handleUnAddedChannelReddot(BGABadgeTextView badgeView, int position);
    }
}
