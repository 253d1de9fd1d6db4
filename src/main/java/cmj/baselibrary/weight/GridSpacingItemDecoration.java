/*
 * Adds equal gaps between the cells of a grid, optionally around its outer edges, and can leave a
 * leading header item unpadded.
 */
package cmj.baselibrary.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距:spanCount列,spacing像素;skipHeader时第一项(列表头)不加间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final boolean skipHeader;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean skipHeader) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.skipHeader = skipHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (skipHeader) {
            if (position == 0) return;
            // Shifting the position down by one makes the first real item column 0, so the header
            // does not shift the grid.
            position--;
        }
        if (position < 0) return;
        // Each column gets a share of the spacing so every column has the same total width.
        // Example with spanCount 3 and spacing 30: with edges, left/right are 30/10, 20/20, 10/30;
        // without edges they are 0/20, 10/10, 20/0. Either way each gap between neighbours adds up
        // to 30.
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets top spacing; every row gets bottom spacing, so row gaps are
            // never doubled.
            if (position < spanCount) outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Without edges, rows below the first get top spacing only.
            if (position >= spanCount) outRect.top = spacing;
        }
    }
}
