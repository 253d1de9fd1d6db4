// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library) SimpleLoadMoreView: the default load-more
// row, built in code (one line of text telling the state), since this stand-in has no resources.
package com.chad.library.adapter.base.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

public final class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public View createView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        String text;
        switch (getLoadMoreStatus()) {
            case STATUS_LOADING:
                text = "正在加载…";
                break;
            case STATUS_FAIL:
                text = "加载失败，点击重试";
                break;
            case STATUS_END:
                text = "没有更多了";
                break;
            default:
                text = "";
        }
        ((TextView) holder.itemView).setText(text);
    }

    @Override
    public int getLayoutId() {
        // Returns 0, unlike the library's SimpleLoadMoreView, which names its own layout resource
        // and view ids; this row is built by createView and filled by convert instead.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return 0;
    }

    @Override
    protected int getLoadFailViewId() {
        return 0;
    }

    @Override
    protected int getLoadEndViewId() {
        return 0;
    }
}
