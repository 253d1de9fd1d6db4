/*
 * Scrollable vertical tab bar that builds one TabView per adapter entry inside a vertical
 * LinearLayout. setTabAdapter rebuilds every tab and selects the first. A tap updates the
 * selection styling first, then tells each listener whether the tab was newly selected or tapped
 * again. The selected index is shared by the click handlers and setTabSelected.
 */
package cmj.app_government.weight.verticaltablayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import cmj.app_government.R;
import cmj.baselibrary.util.DeviceUtils;

/**
 * 竖向标签栏:按适配器生成标签,点击选中并通知监听者
 */
public class VerticalTabLayout extends ScrollView {

    /**
     * The ScrollView's only child. Every tab lives here, and its child count defines which
     * positions are valid.
     */
    private final LinearLayout container;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * -1 means nothing is selected, as before an adapter is set or with an empty adapter.
     */
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTabAdapter(TabAdapter adapter) {
        container.removeAllViews();
        // Reset so a new tab's reselect check cannot match an index left over from the old tabs.
        selected = -1;
        // Every tab gets a fixed 50dp height, converted to pixels once for the whole loop.
        int height = DeviceUtils.dp2px(getContext(), 50);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TabView tab = new TabView(getContext());
            tab.setText(adapter.getTitle(i));
            tab.setOnClickListener(v -> {
                // Compared before setTabSelected changes selected; otherwise every tap would look
                // like a reselection.
                boolean reselected = position == selected;
                // Styling updates before the listeners run, so they already see the new selection.
                setTabSelected(position);
                for (OnTabSelectedListener l : listeners) {
                    if (reselected) {
                        l.onTabReselected(tab, position);
                    } else {
                        l.onTabSelected(tab, position);
                    }
                }
            });
            container.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        // Selecting the first tab here notifies no listener; only taps do. With zero tabs,
        // position 0 is out of range and selected stays -1.
        setTabSelected(0);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabSelected(int position) {
        // Out-of-range positions are ignored and the current selection is kept.
        if (position < 0 || position >= container.getChildCount()) {
            return;
        }
        selected = position;
        // Every tab is restyled on each call, so exactly one tab ever shows as selected.
        for (int i = 0; i < container.getChildCount(); i++) {
            TabView tab = (TabView) container.getChildAt(i);
            boolean on = i == position;
            tab.setSelected(on);
            tab.setTextColor(ContextCompat.getColor(getContext(), on ? R.color.colorBlue : R.color.colorGrey_3));
            tab.setBackgroundColor(ContextCompat.getColor(getContext(), on ? R.color.colorWhite : R.color.colorBg));
        }
    }

    public interface TabAdapter {
        int getCount();

        String getTitle(int position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
