/*
 * Binds gold-mall goods to rows: loads the list image scaled to fit, shows the name, and writes a
 * price label whose form depends on the purchase type. Every constructor hands the layout and data
 * to BaseQuickAdapter, and none sets a default layout, so callers must give one.
 */
package cmj.app_mine.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoldMallAdapter extends BaseQuickAdapter<GetGoldGoodsListResult, BaseViewHolder> {


    public GoldMallAdapter(int layoutResId, @Nullable List<GetGoldGoodsListResult> data) {
        super(layoutResId, data);
    }

    public GoldMallAdapter(@Nullable List<GetGoldGoodsListResult> data) {
        super(data);
    }

    public GoldMallAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGoldGoodsListResult item) {
        // Loads the image into the row's ImageView through the shared Glide helper, passing
        // JIAODIANTU as the default-type argument.
        GlideAppUtil.glideFitXY(mContext, item.getListimg(), (ImageView) holder.getView(R.id.mImageView), GlideAppUtil.DEFULT_TYPE.JIAODIANTU);
        holder.setText(R.id.mName, item.getGoodsname());
        if (item.getBuytype() == 0) {
            //兑换类型(0金币兑换，1金币+钱兑换)
            holder.setText(R.id.mGoldNum, item.getGoldprice() + "金币");
        } else {
            // Any buy type other than 0 appends the cash part, which DecimalFormatUtils formats
            // from the float value of the group price. For example, 100 gold gives '100金币+￥'
            // followed by the formatted price.
            holder.setText(R.id.mGoldNum, item.getGoldprice()+"金币+￥"+ DecimalFormatUtils.format(item.getGroupprice().floatValue()));
        }
    }
}
