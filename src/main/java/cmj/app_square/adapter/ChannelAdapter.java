/*
 * Lays out a row of channel tiles, each an icon with a title, spaced so the first and last tiles
 * get wider outer margins than those between. Margin sizes are read from dimension resources on
 * the first bind and cached in fields for later binds.
 */
package cmj.app_square.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChannelAdapter extends BaseQuickAdapter<GetChannelResult,BaseViewHolder> {

    /**
     * Pixel sizes truncated to int from getDimension; dp22 still being 0 is what marks the cache
     * as not yet filled.
     */
    private int dp22;

    private int dp13;

    private int dp10;

    private int dp30;

    public ChannelAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public ChannelAdapter() {
        this(R.layout.square_layout_channel_item);
    }

    public ChannelAdapter(@LayoutRes int layoutResId, @Nullable List<GetChannelResult> data) {
        super(layoutResId, data);
    }

    public ChannelAdapter(@Nullable List<GetChannelResult> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetChannelResult item) {
        // 尺寸只在第一次绑定时读取
        if(dp22==0)
        {
            dp10 = (int) mContext.getResources().getDimension(R.dimen.base_dp_10);
            dp13 = (int) mContext.getResources().getDimension(R.dimen.base_dp_13);
            dp22 = (int) mContext.getResources().getDimension(R.dimen.base_dp_22_5);
            dp30 = (int) mContext.getResources().getDimension(R.dimen.base_dp_30);
        }
        ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams) helper.getView(R.id.mChannelImage).getLayoutParams();
        // Left margin is dp30 only at position 0 and right margin is dp30 only at the last
        // position, dp22 otherwise; top is dp13 and bottom dp10. With three items, position 0 gets
        // left dp30 and right dp22, position 2 gets left dp22 and right dp30, and a lone item gets
        // dp30 on both sides.
        layoutParams.setMargins(helper.getAdapterPosition()==0?dp30:dp22,
                dp13,helper.getAdapterPosition()<getData().size()-1? dp22:dp30,dp10);
        GlideAppUtil.glide(mContext,item.getIcon(),(ImageView)helper.getView(R.id.mChannelImage), GlideAppUtil.DEFULT_TYPE.SQUARE);
        helper.setText(R.id.mChannelTitle,item.getTitle());
    }

}
