/*
 * Shows a grid of users, each with a round avatar and a name from Supportlist items that are
 * loaded through the base adapter's list methods. No click handling is set here, so taps go to the
 * grid's own item click listener.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.base.MyBaseAdapter;
import com.daltaria.responbean.GetDynamicShareListBean;
import com.daltaria.tools.GlideTools;
import com.daltaria.view.CircularImage;

/**
 * 点赞的人（全部）：头像和昵称，点击由 activity 的 OnItemClickListener 处理
 */
public class UserDynamicHeadGridAdapter extends MyBaseAdapter<GetDynamicShareListBean.Supportlist> {

    public UserDynamicHeadGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View v, ViewGroup p) {
        ViewHolder viewHolder;
        if (v == null) {
            // Inflating with a null parent means the layout params set on the item's root are not
            // applied.
            v = mInflater.inflate(R.layout.layout_user_dynamic_head_grid_item, null);
            viewHolder = new ViewHolder();
            viewHolder.img = (CircularImage) v.findViewById(R.id.img);
            viewHolder.name = (TextView) v.findViewById(R.id.name);
            // The holder is stored as the view's tag, so a recycled view skips the findViewById
            // lookups.
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        GetDynamicShareListBean.Supportlist bean = mList.get(position);
        // dongtai_touxian is shown as the fallback when the portrait cannot be loaded.
        GlideTools.Glide(bean.portrait, viewHolder.img, R.drawable.dongtai_touxian);
        viewHolder.name.setText(bean.userName);
        return v;
    }

    private class ViewHolder {
        CircularImage img;
        TextView name;
    }
}
