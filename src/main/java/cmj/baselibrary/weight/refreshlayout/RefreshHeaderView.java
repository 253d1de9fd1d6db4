/*
 * A single centred line of text used as the pull-to-refresh header.
 */
package cmj.baselibrary.weight.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 下拉刷新头:一行提示文字
 */
public class RefreshHeaderView extends TextView {
    public RefreshHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The padding is 24 raw pixels above and below, not scaled by screen density.
        setPadding(0, 24, 0, 24);
        setText("下拉刷新");
    }
}
