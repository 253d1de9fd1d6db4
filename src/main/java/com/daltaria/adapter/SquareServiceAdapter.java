/*
 * Backs a grid of convenience-service icons built from a list of plugins. When ismore is set,
 * getCount reserves one extra cell. Position 7 then shows a fixed "more" icon, and tapping it
 * opens SquareServiceActivity instead of a plugin. Every other cell loads its plugin's icon.
 * Tapping one opens ReaderWebviewActivity with the plugin's address and its isshowhead flag.
 * notifyData swaps in a new list and refreshes the grid.
 */
package com.daltaria.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.responbean.GetPlugListRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.ReaderWebviewActivity;
import com.daltaria.square.SquareServiceActivity;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民服务
 */

public class SquareServiceAdapter extends BaseAdapter {
    List<GetPlugListRsp> listBean = new ArrayList<>();
    /**
     * Set only in the constructor. It decides whether the extra "more" cell exists.
     */
    boolean ismore = false;

    public SquareServiceAdapter(boolean ismore) {
        this.ismore = ismore;
    }

    @Override
    public int getCount() {
        // With ismore set and seven plugins, the count is 8: positions 0 to 6 are plugins and 7 is
        // the more cell. A null list gives 0.
        return listBean == null ? 0 : ismore ? listBean.size() + 1 : listBean.size();
    }

    @Override
    public Object getItem(int position) {

        return listBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled views are reused as they are, and the setOnClickListener call below replaces
        // their old listener.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_square_service_item, null);
        }
        ImageView logo = VHUtil.ViewHolder.get(convertView, R.id.logo);
        // With an empty list, no image is loaded and a recycled logo keeps its previous picture.
        if (listBean != null && listBean.size() > 0) {
            // The more cell is recognised by position 7 alone. The extra slot lands on it when the
            // list holds seven plugins.
            if (position == 7 && ismore) {
                Glide.with(App.getInstance().getApplicationContext())
                        .load(R.drawable.square_server_more)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(logo);
            } else {
                GlideTools.GlideNofit(listBean.get(position).icon, logo, R.drawable.moren_icon);
            }
        }


        convertView.setOnClickListener(new itemClick(position));
        return convertView;
    }

    public void notifyData(ArrayList<GetPlugListRsp> listBean) {
        this.listBean = listBean;
        notifyDataSetChanged();
    }

    class itemClick implements View.OnClickListener {
        int position;

        itemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing while the list is null or empty.
            if (listBean != null && listBean.size() > 0) {
                if (position == 7 && ismore) {
                    Intent intent = new Intent(v.getContext(), SquareServiceActivity.class);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent);
                } else {
                    Intent webIntent = new Intent(v.getContext(), ReaderWebviewActivity.class);
                    // The plugin address goes under BaseConstant.WEBURL and the header flag under
                    // the literal key "isshowhead".
                    webIntent.putExtra(BaseConstant.WEBURL, listBean.get(position).Plugaddress);
                    webIntent.putExtra("isshowhead", listBean.get(position).isshowhead);
                    v.getContext().startActivity(webIntent);
                }
            }

        }
    }

}
