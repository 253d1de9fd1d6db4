/*
 * Shows a product's attributes, one row each, with a title and a tag flow of that attribute's
 * values, and records one chosen value per attribute in choiceAttrs. notifyDataChange must run
 * before any binding, because it sizes choiceAttrs to the attribute list and discards earlier
 * choices. Choices come from a user tap in a row's flow layout, or are recorded on bind when an
 * attribute has fewer than two values. Once every slot is filled, isSelectAllAttr becomes true and
 * the host activity's setStock receives the whole array, the row index and the value index.
 */
package com.daltaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetGoodsDetails;
import com.daltaria.view.flowlayout.FlowLayout;
import com.daltaria.view.flowlayout.TagAdapter;
import com.daltaria.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The constructor casts the activity to stockListener, so an activity that does not implement it
 * fails with a ClassCastException at construction.
 */
public class GoodsAttrAdapter extends RecyclerView.Adapter<GoodsAttrAdapter.ViewHolder> {
    List<GetGoodsDetails.AttrsBean> datas;
    stockListener stockListener;
    private Context context;
    GetGoodsDetails.AttrsBean[] choiceAttrs;
    public boolean isSelectAllAttr;
    /**
     * Index of the first attribute still without a choice, as last found by attrIsSelectAll; it
     * keeps its old value once all are chosen.
     */
    public int isNoSelectPosition = 0;

    public GoodsAttrAdapter(Activity activity) {
        this.stockListener = (stockListener) activity;
    }

    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_attr_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetGoodsDetails.AttrsBean attrsBean = datas.get(position);
        holder.title.setText(attrsBean.name);
        holder.flowLayout.setAdapter(new TagAdapter<GetGoodsDetails.AttrsBean.PvsBean>(attrsBean.pvs) {
            @Override
            public View getView(FlowLayout parent, int position, GetGoodsDetails.AttrsBean.PvsBean pvsBean) {

                // The tag views are built with the context saved in onCreateViewHolder, which is
                // always set before any bind.
                CheckedTextView item = new CheckedTextView(context);
                item.setText(pvsBean.name);
                item.setTextColor(context.getResources().getColorStateList(R.color.goods_attr_color));
                item.setBackgroundResource(R.drawable.shape_goods_attr_item);
                // Here position is the tag index, not the row index; only the first tag is
                // pre-checked, and only when the attribute has fewer than two values.
                if (position == 0 && attrsBean.pvs != null && attrsBean.pvs.size() < 2) {
                    item.setChecked(true);
                }
                return item;
            }
        });
        holder.flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Only the first index the set yields is used, and an empty set would make next()
                // throw NoSuchElementException.
                int where = selectPosSet.iterator().next();
                List<GetGoodsDetails.AttrsBean.PvsBean> pvsBeanList = new ArrayList<>();
                pvsBeanList.add(attrsBean.pvs.get(where));
                // Stores a new bean holding the attribute's cpid and name and a one-element pvs
                // list; e.g. row 1 with values [red, blue] and a tap on blue (where = 1) leaves
                // {cpid, name, [blue]} at choiceAttrs[1].
                choiceAttrs[position] = new GetGoodsDetails.AttrsBean();
                choiceAttrs[position].cpid = attrsBean.cpid;
                choiceAttrs[position].name = attrsBean.name;
                choiceAttrs[position].pvs = pvsBeanList;
                if (attrIsSelectAll()) {
                    isSelectAllAttr = true;
                    stockListener.setStock(choiceAttrs, position, where);
                }
            }
        });
        // Attributes with fewer than two values are recorded without a tap, reporting value index
        // 0, so they never block the all-selected check.
        if (attrsBean.pvs != null && attrsBean.pvs.size() < 2) {
            List<GetGoodsDetails.AttrsBean.PvsBean> pvsBeanList = new ArrayList<>();
            pvsBeanList.add(attrsBean.pvs.get(0));
            choiceAttrs[position] = new GetGoodsDetails.AttrsBean();
            choiceAttrs[position].cpid = attrsBean.cpid;
            choiceAttrs[position].name = attrsBean.name;
            choiceAttrs[position].pvs = pvsBeanList;
            if (attrIsSelectAll()) {
                isSelectAllAttr = true;
                stockListener.setStock(choiceAttrs, position, 0);
            }
        }
        // Re-checked after every bind, so a row rebound after all choices exist still raises the
        // flag.
        if (attrIsSelectAll()) {
            isSelectAllAttr = true;
        }
    }

    /**
     * Scans choiceAttrs in order and stops at the first null slot, saving its index; e.g. [A,
     * null, null] returns false with isNoSelectPosition = 1, while an empty array returns true.
     */
    boolean attrIsSelectAll() {
        boolean result = true;
        for (int sa = 0; sa < choiceAttrs.length; sa++) {
            if (choiceAttrs[sa] == null) {
                result = false;
                isNoSelectPosition = sa;
                break;
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * A null list is ignored, keeping the current data and choices.
     */
    public void notifyDataChange(List<GetGoodsDetails.AttrsBean> datas) {
        if (datas != null) {
            this.datas = datas;
            choiceAttrs = new GetGoodsDetails.AttrsBean[datas.size()];
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own array, so unchosen attributes appear as null entries.
     */
    public GetGoodsDetails.AttrsBean[] getChoiceAttrs() {
        return choiceAttrs;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TagFlowLayout flowLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            flowLayout = (TagFlowLayout) itemView.findViewById(R.id.flowLayout);
        }
    }

    public interface stockListener {
        void setStock(GetGoodsDetails.AttrsBean[] choiceAttr, int position, int where);
    }
}
