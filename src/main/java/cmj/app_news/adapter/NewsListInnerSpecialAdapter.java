/*
 * Binds the horizontal strip of recommended news inside a special row. Each item loads its
 * thumbnail stretched to fit and shows its title, and the two ends of the strip get wider outer
 * padding.
 */
package cmj.app_news.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsListInnerSpecialAdapter extends BaseQuickAdapter<GetNewsListResult, BaseViewHolder> {
    /**
     * The no-argument form used by the list adapters, with the inner item layout.
     */
    public NewsListInnerSpecialAdapter() {
        this(R.layout.news_layout_news_special_inner_item);
    }

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public NewsListInnerSpecialAdapter(int layoutResId, @Nullable List<GetNewsListResult> data) {
        super(layoutResId, data);
    }

    public NewsListInnerSpecialAdapter(@Nullable List<GetNewsListResult> data) {
        super(data);
    }

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public NewsListInnerSpecialAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetNewsListResult bean) {
        // The first item gets 15 dp on the left and the last gets 15 dp on the right; inner items
        // get 7 dp on both sides. A one-item strip takes the first branch, so it gets 15 dp on the
        // left and 7 dp on the right.
        if (holder.getLayoutPosition() == 0) {
            holder.itemView.setPadding(DeviceUtils.dp2px(mContext, 15), 0, DeviceUtils.dp2px(mContext, 7), 0);
        } else if (holder.getLayoutPosition() == mData.size() - 1) {
            holder.itemView.setPadding(DeviceUtils.dp2px(mContext, 7), 0, DeviceUtils.dp2px(mContext, 15), 0);
        } else {
            holder.itemView.setPadding(DeviceUtils.dp2px(mContext, 7), 0, DeviceUtils.dp2px(mContext, 7), 0);
        }

        GlideAppUtil.glideFitXY(mContext, bean.breviaryimges, (ImageView) holder.getView(R.id.mImageView),
                GlideAppUtil.DEFULT_TYPE.ZHUANTI);

        holder.setText(R.id.title, bean.title);
    }
}
