/*
 * Fills single-choice coupon rows with the coupon price, plus a line giving the product class, the
 * minimum spend and the end date.
 */
package com.daltaria.adapter;

import android.text.Html;

import com.daltaria.R;
import com.daltaria.responbean.GetOnlineshopMycoupon;

/**
 * 下单时选优惠券：单选，checkedPosition 为选中的行，-1 为未选；再点已选的一行取消
 */
public class UseSelectCouponAdpter extends SelectListAdapter<GetOnlineshopMycoupon> {

    public UseSelectCouponAdpter() {
        super(R.layout.layout_coupon_select_item);
    }

    @Override
    void bind(Viewholder holder, GetOnlineshopMycoupon bean) {
        holder.money.setText("￥" + bean.couponprices);
        // A uselimit of 100 reads as 满100元使用, and the br tag breaks the line before the expiry
        // date.
        holder.info.setText(Html.fromHtml(bean.productclass + "满" + bean.uselimit + "元使用<br>有效期至：" + bean.endtime));
    }
}
