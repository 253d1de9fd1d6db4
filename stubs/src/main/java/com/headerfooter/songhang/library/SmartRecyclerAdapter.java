// Stand-in for SmartRecyclerAdapter (com.headerfooter.songhang.library), written from this project's calls:
// wraps a RecyclerView adapter and shows one header view above its rows and one footer view below them.
package com.headerfooter.songhang.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SmartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter adapter;
    private View headerView;
    private View footerView;
    // Each header or footer view set gets a view type of its own, so that a recycled holder of a
    // replaced view is never shown in its place.
    private int headerType = -40001;
    private int footerType = -40002;
    private int lastViewType = footerType;

    public SmartRecyclerAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void setHeaderView(View view) {
        headerView = view;
        headerType = --lastViewType;
        notifyDataSetChanged();
    }

    public void setFooterView(View view) {
        footerView = view;
        footerType = --lastViewType;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        footerView = null;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private boolean isRow(int position) {
        return position >= headerCount() && position < headerCount() + adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headerCount() + adapter.getItemCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return headerType;
        }
        return isRow(position) ? adapter.getItemViewType(position - headerCount()) : footerType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != headerType && viewType != footerType) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        View view = viewType == headerType ? headerView : footerView;
        // A view inflated without a parent would otherwise wrap its width.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isRow(position)) {
            adapter.onBindViewHolder(holder, position - headerCount());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isRow(position)) {
            adapter.onBindViewHolder(holder, position - headerCount(), payloads);
        }
    }
}
