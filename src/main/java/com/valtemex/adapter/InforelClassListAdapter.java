/*
 * Shows one page of a shared category list in a grid-style BaseAdapter, where page mIndex covers
 * at most mPagerSize items starting at mIndex * mPagerSize. Each row binds the category icon and
 * name. Child views are looked up once per row and cached on the row's tag by ViewHolder. A click
 * on the icon turns the category into JSON and opens a router path with it in a Bundle.
 */
package com.valtemex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.util.GlideAppUtil;

import com.valtemex.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.ArrayList;
import java.util.List;

public class InforelClassListAdapter extends BaseAdapter {
    private List<GetInforelClassListResult> listData;
    private int mIndex;
    private int mPagerSize;

    public InforelClassListAdapter(List<GetInforelClassListResult> listData, int pos, int pagerSize) {
        this.listData = listData;
        this.mIndex = pos;
        this.mPagerSize = pagerSize;
    }

    @Override
    public int getCount() {
        // Full pages hold mPagerSize items and the last holds the remainder; with 10 items and
        // size 8, page 0 gets 8 and page 1 gets 10 - 8 = 2.
        return listData.size() > (mIndex + 1) * mPagerSize ? mPagerSize : listData.size()
                - mIndex * mPagerSize;
    }

    @Override
    public Object getItem(int position) {
        // Page-local positions are shifted into the full list; position 1 on page 1 with size 8
        // reads item 9.
        return listData.get(position + mIndex * mPagerSize);
    }

    @Override
    public long getItemId(int position) {
        return position + mIndex * mPagerSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a fresh one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inforel_layout_classlist_item, parent, false);
        }
        ImageView img = ViewHolder.get(convertView, R.id.image);
        TextView title = ViewHolder.get(convertView, R.id.title);
        final GetInforelClassListResult resultData = listData.get(position + mIndex * mPagerSize);
        GlideAppUtil.glide(parent.getContext(), resultData.getIcon(), img, GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO);
        title.setText(resultData.getName());
        // A new listener per bind carries this row's item, so a reused row never opens the
        // previous item.
        img.setOnClickListener(new onClicks(parent.getContext(),resultData));
        return convertView;
    }

    /**
     * Only the list reference is replaced; mIndex and mPagerSize stay, so getCount recomputes this
     * page's slice from the new list.
     */
    public void addData(ArrayList<GetInforelClassListResult> infoResults) {
        this.listData = infoResults;
        this.notifyDataSetChanged();
    }

    public static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            // The cache lives in the row view's tag, so findViewById runs once per id per row
            // view.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }

    class onClicks implements View.OnClickListener{

        GetInforelClassListResult resultData;
        Context context;

        public onClicks(Context context, GetInforelClassListResult resultData) {
            this.context = context;
            this.resultData = resultData;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The category is passed as a JSON string under the key "result" in the Bundle handed
            // to the route.
            bundle.putString("result", JsonService.Factory.getInstance().create().toJsonString(resultData));
            UIRouter.getInstance().openUri(v.getContext(), "sqrb://inforel/inforelclasslist",bundle);
        }
    }

}
