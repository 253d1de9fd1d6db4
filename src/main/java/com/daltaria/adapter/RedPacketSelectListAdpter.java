/*
 * Fills the single-choice rows for red packets: the amount after a yuan sign, and the product
 * class above the expiry time.
 */
package com.daltaria.adapter;

import android.text.Html;

import com.daltaria.R;
import com.daltaria.responbean.GetOnlineshopMyredpacket;

/**
 * 下单时选红包：单选，checkedPosition 为选中的行，-1 为未选；再点已选的一行取消
 */
public class RedPacketSelectListAdpter extends SelectListAdapter<GetOnlineshopMyredpacket> {

    public RedPacketSelectListAdpter() {
        super(R.layout.layout_red_packet_select_item);
    }

    @Override
    void bind(Viewholder holder, GetOnlineshopMyredpacket bean) {
        holder.money.setText("￥" + bean.rpmoney);
        // Html.fromHtml turns the br tag into a line break inside the info text.
        holder.info.setText(Html.fromHtml(bean.productclass + "<br>有效期至：" + bean.stoptime));
    }
}
