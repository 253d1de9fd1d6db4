/*
 * Adds a fixed gap after every item of a RecyclerView: on the right when the layout scrolls
 * horizontally, and below it otherwise.
 */
package cmj.app_government.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间留出固定间距(横向列表为右侧,纵向列表为底部)
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no layout manager set, the vertical case applies and the gap goes below each item.
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager != null && manager.canScrollHorizontally()) {
            // Only the trailing edge gets space, so the last item also has a gap after it.
            outRect.set(0, 0, space, 0);
        } else {
            outRect.set(0, 0, 0, space);
        }
    }
}
