/*
 * Base for single-choice lists. A subclass supplies the row layout and fills the money and info
 * texts, while this class tracks the one checked row. Selection lives in checkedPosition, which
 * callers read directly.
 */
package com.daltaria.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daltaria.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单时选红包 / 优惠券：单选，checkedPosition 为选中的行，-1 为未选；再点已选的一行取消。子类给出每行的金额和说明
 */
public abstract class SelectListAdapter<T> extends RecyclerView.Adapter<SelectListAdapter.Viewholder> {
    private final int layoutId;
    private List<T> list = new ArrayList<>();
    /**
     * Callers read this to get the chosen row. addData does not reset it, so after new data it
     * still holds the old index.
     */
    public int checkedPosition = -1;

    SelectListAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    abstract void bind(Viewholder holder, T bean);

    public void addData(List<T> list) {
        // A null argument keeps the current data but still refreshes the list.
        if (list != null) {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        bind(holder, list.get(position));
        // The tick comes only from checkedPosition, so a recycled row never keeps a stale check.
        holder.check.setChecked(position == checkedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the checked row clears the choice, and tapping any other row moves it.
                // With row 2 checked, tapping 2 gives -1 and tapping 4 gives 4. The full refresh
                // repaints both the old row and the new one.
                checkedPosition = checkedPosition == position ? -1 : position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Viewholder extends RecyclerView.ViewHolder {
        TextView money, info;
        CheckBox check;

        Viewholder(View itemView) {
            super(itemView);
            money = (TextView) itemView.findViewById(R.id.money);
            info = (TextView) itemView.findViewById(R.id.info);
            check = (CheckBox) itemView.findViewById(R.id.check);
            // The checkbox is not clickable, so taps fall through to the row and only the row's
            // listener changes the selection.
            check.setClickable(false);
        }
    }
}
