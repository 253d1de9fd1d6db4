/*
 * Binds mall products into the vertical list's item layout: name, yuan-prefixed price, sold count
 * and a square image loaded through GlideAppUtil.
 */
package cmj.app_mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetMallProductListResult;
import cmj.baselibrary.util.GlideAppUtil;

/**
 * 商品竖排列表:图片、名称、售价、已售
 */
public class ProductVerticalAdapter extends BaseQuickAdapter<GetMallProductListResult, BaseViewHolder> {

    public ProductVerticalAdapter() {
        super(R.layout.mall_layout_product_vertical_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMallProductListResult item) {
        helper.setText(R.id.mName, item.getGoodsname());
        helper.setText(R.id.mPrice, "¥" + item.getSalePirce());
        // The sold count is appended to a fixed prefix; a count of 25 is shown as 已售25.
        helper.setText(R.id.mSold, "已售" + item.getBuypeople());
        GlideAppUtil.glide(mContext, item.getPics(), (ImageView) helper.getView(R.id.mImage), GlideAppUtil.DEFULT_TYPE.SQUARE);
    }
}
