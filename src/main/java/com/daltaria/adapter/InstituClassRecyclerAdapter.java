package com.daltaria.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.base.MyBaseRecyclerAdapter;
import com.daltaria.responbean.GetInstitutionsClasslistRsp;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 自定义recyclerview adapter
 */
public class InstituClassRecyclerAdapter extends MyBaseRecyclerAdapter<GetInstitutionsClasslistRsp> {

    /**
     * Receives the tapped row position. It is called without a null check, so a null listener
     * throws on the first tap.
     */
    Listener mListener;

    public InstituClassRecyclerAdapter(Context mContext, Listener listener) {
        super(mContext);
        mListener = listener;

    }

    /**
     * Every item whose cid equals the argument becomes checked, so duplicate cids are all
     * highlighted, and an unknown cid clears them all. The loop below then logs each item's name,
     * cid and flag under the tag "CH".
     */
    public void check(int cid) {
        for (GetInstitutionsClasslistRsp gcr : mList) {
            if (gcr.cid == cid) {
                gcr.isCheck = true;
            } else {
                gcr.isCheck = false;
            }
        }
        setList(mList);
        for (int i = 0; i < mList.size(); i++) {
            Log.d("CH", "classname" + mList.get(i).classname);
            Log.d("CH", "cid" + mList.get(i).cid);
            Log.d("CH", "isCheck" + mList.get(i).isCheck);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.layout_institu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final GetInstitutionsClasslistRsp bean = mList.get(position);
        viewHolder.name.setText(bean.classname);
        // The unchecked background and text colour come from cf7f7f7 and newsDescrip.
        viewHolder.name.setBackgroundResource(bean.isCheck ? android.R.color.white : R.color.cf7f7f7);
        Resources resources = mContext.getResources();
        viewHolder.name.setTextColor(bean.isCheck ? resources.getColor(R.color.redtext) : resources.getColor(R.color.newsDescrip));
        if (bean.isCheck) {
            Drawable drawable = resources.getDrawable(R.drawable.zw_jglb);
            viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, not the holder's current adapter
                // position.
                mListener.onClick(position);
            }
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);

            name = (TextView) itemView.findViewById(R.id.classname);
        }
    }

    public interface Listener {
        void onClick(int position);
    }
}
