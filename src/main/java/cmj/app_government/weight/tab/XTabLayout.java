/*
 * TabLayout with an extra listener type whose callbacks receive a small Tab carrying only a
 * position. setOnTabSelectedListener wraps the given listener in a standard TabLayout listener. It
 * turns each selected, unselected and reselected event into a call with a new Tab.
 */
package cmj.app_government.weight.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * 与 ViewPager 联动的标签栏;选中监听收到的标签只提供位置
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabSelectedListener(final OnTabSelectedListener listener) {
        // This adds a listener rather than replacing one, so each call registers another wrapper
        // and earlier ones keep firing.
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new Tab is created for every callback, so compare instances by getPosition
                // rather than by identity.
                listener.onTabSelected(new Tab(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                listener.onTabUnselected(new Tab(tab.getPosition()));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                listener.onTabReselected(new Tab(tab.getPosition()));
            }
        });
    }

    /**
     * Immutable position holder. Its constructor is package-private, so code outside this package
     * only receives instances.
     */
    public static class Tab {
        private final int position;

        Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
