/*
 * Shows the avatars of users who liked an item as a grid capped at six cells, reusing each cell's
 * holder from its tag. Tapping an avatar opens that user's activity screen with the userid passed
 * as a string extra. A null, empty or "0" userid instead shows a toast saying visitor activity
 * can't be viewed.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.daltaria.R;
import com.daltaria.base.MyBaseAdapter;
import com.daltaria.mine.ActivityUserDynamic;
import com.daltaria.responbean.GetDynamicShareListBean;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.view.CircularImage;

public class UserDynamicGridAdapter extends MyBaseAdapter<GetDynamicShareListBean.Supportlist> {

    public UserDynamicGridAdapter(Context context) {
        super(context);
    }

    // Shows at most 6 avatars
    @Override
    public int getCount() {
        // Caps the count at six: for example, 10 supporters give 6 cells, 4 give 4, and a null
        // list gives 0, so getView never asks for an index past the sixth entry.
        int num = mList == null ? 0 :
                mList.size() <= 6 ? mList.size() : 6;
        return num;
    }

    @Override
    public View getView(int position, View v, ViewGroup p) {
        ViewHolder viewHolder;
        if (v == null) {
            v = mInflater.inflate(R.layout.layout_user_dynamic_grid_item, null);
            viewHolder = new ViewHolder();
            viewHolder.img = (CircularImage) v.findViewById(R.id.img);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        final GetDynamicShareListBean.Supportlist bean = mList.get(position);
        GlideTools.Glide(bean.portrait, viewHolder.img, R.drawable.dongtai_touxian);

        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check comes first so that length() and equals are never called on null.
                // An empty id and the id "0" are rejected the same way as a missing one.
                if (bean.userid == null ||
                        (bean.userid != null && bean.userid.length() < 1) || bean.userid.equals("0")) {
                    Toast.makeText(mContext, "暂无法查看游客个人动态", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mContext, ActivityUserDynamic.class);
                    intent.putExtra("userid", "" + bean.userid);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent);
                }
            }
        });

        return v;
    }

    private class ViewHolder {
        CircularImage img;
    }

}
