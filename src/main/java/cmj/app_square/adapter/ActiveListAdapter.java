/*
 * Binds each activity result into a list row: a rounded cover image, the name, the state framed by
 * middle dots, and a start-to-end date range.
 */
package cmj.app_square.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 活动列表适配器
 */

public class ActiveListAdapter extends BaseQuickAdapter<GetActiveResult, BaseViewHolder> {

    public ActiveListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * Uses the square module's activity row layout; a layout passed to the other constructor needs
     * the same view ids that convert looks up.
     */
    public ActiveListAdapter() {
        this(R.layout.square_layout_active_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetActiveResult item) {
        GlideAppUtil.glideRounded(mContext, item.getImg()
                , (ImageView) helper.getView(R.id.mLiveImageView),
                GlideAppUtil.DEFULT_TYPE.XINWENDATU, 6);

        // 活动名称
        helper.setText(R.id.mNameTV, item.getName());

        // 活动 状态
        helper.setText(R.id.mStateIV, "·" +item.getActivestate() + "·");

        // Both times go through TimeType.getDate with the pattern yyyy.MM.dd and are joined by a
        // hyphen after the 活动时间 label.
        helper.setText(R.id.mTimeTV, "活动时间: " + TimeType.getDate(item.getBegintime(),"yyyy.MM.dd")+"-"+ TimeType.getDate(item.getEndtime(),"yyyy.MM.dd"));
    }
}
