/*
 * Binds each discussion topic to a list row with its square image, its title and a line that shows
 * how many discussions it has and who created it.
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

/**
 * 晒单话题列表
 */

public class ShowTopicAdapter extends BaseQuickAdapter<GetShowTopicListResult, BaseViewHolder> {
    /**
     * With no arguments the adapter uses the topic list item layout; data is added later.
     */
    public ShowTopicAdapter() {
        this(R.layout.square_layout_show_topic_item);
    }

    public ShowTopicAdapter(int layoutResId, @Nullable List<GetShowTopicListResult> data) {
        super(layoutResId, data);
    }

    public ShowTopicAdapter(@Nullable List<GetShowTopicListResult> data) {
        super(data);
    }

    public ShowTopicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetShowTopicListResult item) {
        GlideAppUtil.glide(mContext, item.getImages(), (ImageView) helper.getView(R.id.mImageView), GlideAppUtil.DEFULT_TYPE.SQUARE);
        helper.setText(R.id.mTitle, item.getTitle());
        // The count and the user name are joined into one text with two spaces between the parts.
        helper.setText(R.id.mMsg, "讨论：" + item.getDiscusscount() + "  创建：" + item.getUsername());
    }
}
