/*
 * Supplies the load-more footer layout and the ids of its loading, failed and finished views to
 * LoadMoreView, which shows one of them at a time.
 */
package cmj.baselibrary.weight.adapterloadmore;

import cmj.baselibrary.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表加载更多视图:加载中、加载失败、没有更多
 */
public class MLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.base_layout_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.base_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.base_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.base_load_more_end;
    }
}
