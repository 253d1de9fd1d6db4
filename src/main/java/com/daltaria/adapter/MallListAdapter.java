/*
 * Shows online goods as RecyclerView rows with name, price, sold count and image, and opens
 * GoodsDetailsActivity with the tapped item's goodsid. A single adapter-wide style picks the
 * layout and image size for every row, so styles never mix. notifyData loads pages, where page 1
 * replaces the list and later pages append, and notifyItemStyle swaps the style; both redraw all
 * rows.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.mall.GoodsDetailsActivity;
import com.daltaria.responbean.GetOnlineGoodsList;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MallListAdapter extends RecyclerView.Adapter<MallListAdapter.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    List<GetOnlineGoodsList> datas = new ArrayList<>();
    /**
     * Returned by getItemViewType for every position, so all rows share one view type.
     */
    int itemType = TYPE_NORMAL;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private Context context;

    @Override
    public int getItemViewType(int position) {
        return itemType;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Kept from the first parent; binding relies on it, which holds because RecyclerView
        // creates a holder before binding it.
        if (context == null) {
            context = parent.getContext();
        }
        return itemType == TYPE_NORMAL ?
                new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_goods_details_item_horizontal, parent, false)) :
                new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_goods_details_item_vertical, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GetOnlineGoodsList goods = datas.get(position);
        holder.name.setText(goods.goodsname);
        // groupprice must be a numeric string: "8" becomes ¥8.00, and anything else throws
        // NumberFormatException.
        holder.price.setText("¥" +
                "" + decimalFormat.format(Double.valueOf(goods.groupprice)));
        // The sold count sums the two parsed ints, e.g. 100 and 23 give 123.
        holder.sale.setText(Html.fromHtml("<font color='#999999'>已售</font>" +
                "" + (Integer.parseInt(goods.virtualcount) + Integer.parseInt(goods.actualbuynum))));
        //设置图片的显示尺寸
        if (itemType == TYPE_NORMAL) {
            // Square image, half the screen width less 30 px: 1080 gives (1080 - 30) / 2 = 525.
            holder.imageView.getLayoutParams().width = (ScreenUtil.getScreenWidth(context) - 30) / 2;
            holder.imageView.getLayoutParams().height = holder.imageView.getLayoutParams().width;
        } else {
            // Square image, 77/271 of the screen width less 20 px: 1080 gives 1060 / 271 * 77,
            // truncated to 301.
            holder.imageView.getLayoutParams().width = (int) ((ScreenUtil.getScreenWidth(context) - 20) / 271d * 77);
            holder.imageView.getLayoutParams().height = holder.imageView.getLayoutParams().width;
        }
        GlideTools.Glide(context, goods.imagesurl, holder.imageView, R.drawable.shop_shangpin_moren);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GoodsDetailsActivity.class)
                        .putExtra("goodsid", datas.get(position).goodsid));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check covers a null list installed by notifyData on page 1.
        return datas != null ? datas.size() : 0;
    }

    /**
     * 刷新数据
     *
     * @param datas 返回数据
     */
    public void notifyData(List<GetOnlineGoodsList> datas, int pageIndex, int itemType) {
        // Page 1 keeps the caller's list object, so later pages are appended into that same list.
        if (pageIndex == 1) {
            this.datas = datas;
        } else {
            this.datas.addAll(datas);
        }
        this.itemType = itemType;
        notifyDataSetChanged();
    }

    /**
     * 更换item样式
     *
     * @param itemType 类型
     */
    public void notifyItemStyle(int itemType) {
        // The full refresh makes RecyclerView query view types again, so rows are recreated with
        // the other layout.
        this.itemType = itemType;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView name;
        private TextView price;
        private TextView sale;
        private View item;


        public ViewHolder(View itemView) {
            super(itemView);
            this.item = itemView;
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.price = (TextView) itemView.findViewById(R.id.price);
            this.sale = (TextView) itemView.findViewById(R.id.saleNum);
            this.imageView = (ImageView) itemView.findViewById(R.id.iamgeView);


        }


    }
}
