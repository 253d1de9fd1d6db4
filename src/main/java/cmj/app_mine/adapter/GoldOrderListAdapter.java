/*
 * Shows gold-exchange orders in a list where each order's item type picks the row layout; the
 * constructor registers types -4, -3, -1, 0, 1, 2 and 3. convert fills the shared fields: order
 * number, image, title with quantity, and a total line whose money part is red. It also registers
 * child-click ids, which the hosting screen receives through the base adapter's child-click
 * listener. Finally it sets a status label by view type. Several types share one layout, so on
 * those rows only the label text tells them apart.
 */
package cmj.app_mine.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class GoldOrderListAdapter extends BaseMultiItemQuickAdapter<GetGoldOrderListResult, BaseViewHolder> {

    public GoldOrderListAdapter(@Nullable List<GetGoldOrderListResult> data) {
        super(data);
        // Item types map to layouts as follows: -4, -1 and 1 share the delete layout, 2 and 3
        // share the done layout, -3 uses the back layout and 0 the unpaid layout.
        addItemType(-4, R.layout.mine_layout_order_del_item);
        addItemType(-3, R.layout.mine_layout_order_back_item);
        addItemType(-1, R.layout.mine_layout_order_del_item);
        addItemType(0, R.layout.mine_layout_order_no_pay_item);
        addItemType(1, R.layout.mine_layout_order_del_item);
        addItemType(2, R.layout.mine_layout_order_done_item);
        addItemType(3, R.layout.mine_layout_order_done_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGoldOrderListResult item) {
        holder.setText(R.id.item_order_number, "订单编号：" + item.getOrderid());
        GlideAppUtil.glide(mContext, item.getImage(), (ImageView) holder.getView(R.id.item_order_icon), GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO);
        // Joins the title and quantity with an asterisk, so number 2 gives 'title*2'.
        holder.setText(R.id.item_order_goods_name, item.getTitle() + "*" + item.getNumber());
        String str;
        if (item.getBuytype() == 0){
            str = "共" + item.getNumber() + "件商品"+"   合计：￥" + item.getGoldprice() + "金币";
        }else{
            // Cuts the cash amount to two decimals instead of rounding it, so 12.349 becomes
            // 12.34.
            str = "共" + item.getNumber() + "件商品"+"   合计：￥" + item.getGoldprice() + "金币+" + item.getOrderprice().setScale(2, BigDecimal.ROUND_DOWN)+"元";
        }
        // Both branches put the ￥ sign just before the totals, so colouring from its first index
        // to the end of the string turns the whole total part red.
        int i = str.indexOf("￥");
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F95F5F")),
                i, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.setText(R.id.item_order_goods_num_price, spannableString);

        // Taps on these buttons go to the adapter's child-click listener, which the hosting screen
        // sets.
        holder.addOnClickListener(R.id.item_order_back_btn);
        holder.addOnClickListener(R.id.item_order_no_pay_del);
        holder.addOnClickListener(R.id.item_order_del_btn);
        // Switches on the view type the base adapter resolved for this row, not on a field of the
        // item. Only type 2 registers the two extra buttons.
        switch (holder.getItemViewType()) {
            case 3:
                holder.setText(R.id.item_order_state, "已完成");
                break;
            case 2:
                holder.setText(R.id.item_order_state, "待发货");
                holder.addOnClickListener(R.id.item_order_done_back_btn);
                holder.addOnClickListener(R.id.item_order_done_tip_btn);
                break;
            case 1:
                holder.setText(R.id.item_order_state, "兑换成功");
                break;
            case 0:
                holder.setText(R.id.item_order_state, "待支付");
                break;
            case -1:
                holder.setText(R.id.item_order_state, "已取消");
                break;
            case -3:
                holder.setText(R.id.item_order_state, "已发货");
                break;
            case -4:
                holder.setText(R.id.item_order_state, "已退款");
                break;
        }
    }
}
