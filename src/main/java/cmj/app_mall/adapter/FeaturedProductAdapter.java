/*
 * Binds mall products into the featured strip's item layout: name, price with a yuan sign in
 * front, and a square image loaded through GlideAppUtil.
 */
package cmj.app_mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetMallProductListResult;
import cmj.baselibrary.util.GlideAppUtil;

/**
 * 推荐商品横条:图片、名称、售价
 */
public class FeaturedProductAdapter extends BaseQuickAdapter<GetMallProductListResult, BaseViewHolder> {

    public FeaturedProductAdapter() {
        super(R.layout.mall_layout_product_featured_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMallProductListResult item) {
        helper.setText(R.id.mName, item.getGoodsname());
        // The price is concatenated without formatting, so whatever getSalePirce returns follows
        // the sign.
        helper.setText(R.id.mPrice, "¥" + item.getSalePirce());
        GlideAppUtil.glide(mContext, item.getPics(), (ImageView) helper.getView(R.id.mImage), GlideAppUtil.DEFULT_TYPE.SQUARE);
    }
}
