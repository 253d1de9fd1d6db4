/*
 * SmoothRefreshLayout under this package's name, with no behaviour added. Each constructor only
 * passes its arguments on, so layouts can inflate it with or without attributes and a default
 * style.
 */
package cmj.baselibrary.weight.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 通用下拉刷新布局
 */
public class RefreshLayout extends SmoothRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
