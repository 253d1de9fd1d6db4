/*
 * Shows topics as grid cells, each with an image in a rounded MR_CRICLE style and the topic title
 * below it. It uses the same topic data type as the list adapter but its own grid item layout.
 */
package cmj.app_square.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShowTopicGridAdapter extends BaseQuickAdapter<GetShowTopicListResult, BaseViewHolder> {
    /**
     * Uses the grid item layout by default; data is supplied later.
     */
    public ShowTopicGridAdapter() {
        this(R.layout.square_layout_show_topic_grid_item);
    }

    public ShowTopicGridAdapter(int layoutResId, @Nullable List<GetShowTopicListResult> data) {
        super(layoutResId, data);
    }

    public ShowTopicGridAdapter(@Nullable List<GetShowTopicListResult> data) {
        super(data);
    }

    public ShowTopicGridAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetShowTopicListResult item) {
        GlideAppUtil.glideRound(mContext, item.getImages(), (ImageView) helper.getView(R.id.mImageView), GlideAppUtil.DEFULT_TYPE.MR_CRICLE);
        helper.setText(R.id.mTextView, item.getTitle());
    }
}
