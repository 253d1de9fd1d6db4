/*
 * Lists shop coupons in a RecyclerView. Each row shows the coupon amount, a fixed claim label and
 * an HTML text with the spend threshold and expiry date. Coupons with issenover equal to 1 are
 * greyed out and disabled, and the rest forward taps to the ItemClickListener set by the caller.
 * notifyData either replaces the data for page 1 or appends later pages.
 */
package com.daltaria.adapter;

import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetOnlineshopCoupon;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    /**
     * Null until the first notifyData call, which getItemCount treats as empty.
     */
    List<GetOnlineshopCoupon> datas;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_coupon_item,
                parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final GetOnlineshopCoupon coupon = datas.get(position);

        // An exhausted coupon (issenover == 1) is greyed out and disabled. Recycled holders get
        // their original background and enabled state restored in the other branch.
        if (coupon.issenover == 1) {
           holder.bg.setBackgroundResource(R.drawable.youhuiquan_hui);
            holder.bg.setEnabled(false);
        }else {
            holder.bg.setBackgroundDrawable(holder.defaultBg);
            holder.bg.setEnabled(true);
            holder.bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set through setOnItemClickListener before any enabled
                    // coupon is tapped, since it is called without a null check, and it receives
                    // the position captured at bind time.
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }

        // Every row shows the same claim label; for exhausted coupons the grey background and
        // disabled state are what set them apart.
        holder.state.setText("点击领取");
        holder.money.setText(String.valueOf(coupon.couponprices));
        // Html.fromHtml turns the <br> into a line break. For example, productclass "X", uselimit
        // 100 and endtime T give "X满100元使用" followed by "有效期至：T到期" on the next line.
        holder.textView1.setText(Html.fromHtml(coupon.productclass + "满" + String.valueOf(coupon.uselimit) + "元使用<br>有效期至：" + coupon.endtime + "到期"));
    }


    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Page 1 keeps the given list by reference, and later pages are appended to it, so later pages
     * grow the list passed in for page 1. The first call has to be page 1, since appending needs
     * datas to be non-null.
     */
    public void notifyData(List<GetOnlineshopCoupon> families, int pagerindex) {
        if (pagerindex == 1)
            this.datas = families;
        else
            this.datas.addAll(families);

        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View bg;
        private TextView textView1;
        private TextView state;
        private TextView code;
        private TextView money;
        private Drawable defaultBg;

        public ViewHolder(View itemView) {
            super(itemView);
            bg = (itemView.findViewById(R.id.bg));
            // The layout's own background is saved before any bind changes it, so onBindViewHolder
            // can restore it when a holder that showed an exhausted coupon is reused for a valid
            // one.
            defaultBg = bg.getBackground();
            textView1 = (TextView) itemView.findViewById(R.id.textView1);
            code = (TextView) itemView.findViewById(R.id.code);
            state = (TextView) itemView.findViewById(R.id.state);
            money = (TextView) itemView.findViewById(R.id.money);
        }
    }

    private ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
