/*
 * Binds comment-support entries into rows that can be dragged, since the adapter extends the
 * draggable base adapter. Each row shows a rounded avatar and an optional rounded image. Its title
 * is the userlocke value in a fixed highlight colour followed by cname, with the body and a
 * formatted time below. Images load through GlideAppUtil with fallback types chosen per view.
 */
package cmj.app_mine.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserCommentSupportAdapter extends BaseItemDraggableAdapter<GetUserCommentSupportResult, BaseViewHolder> {

    public UserCommentSupportAdapter() {
        // Passes null data, leaving the base adapter to start from its own list.
        this(R.layout.mine_layout_comment_support_list_item, null);
    }

    public UserCommentSupportAdapter(int layoutResId, @Nullable List<GetUserCommentSupportResult> data) {
        super(layoutResId, data);
    }

    public UserCommentSupportAdapter(@Nullable List<GetUserCommentSupportResult> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetUserCommentSupportResult item) {
        GlideAppUtil.glideRound(mContext, item.getHeadimg(), (ImageView) helper.getView(R.id.mHeadView), GlideAppUtil.DEFULT_TYPE.USER_HEAD_B);
        // An empty image string removes the image view from layout so the text can take its space.
        // A non-empty one makes it visible again, which matters because row views are recycled.
        if (item.getImgs().isEmpty()) {
            helper.setGone(R.id.mImageView, false);
        } else {
            helper.setGone(R.id.mImageView, true);
            GlideAppUtil.glideRound(mContext, item.getImgs(), (ImageView) helper.getView(R.id.mImageView), GlideAppUtil.DEFULT_TYPE.USER_HEAD);
        }
        // Html.fromHtml turns the font tag into a coloured span, so only the userlocke text is
        // coloured and cname follows in the default colour.
        helper.setText(R.id.mTitle, Html.fromHtml("<font color=\"#f95f5f\">" + item.getUserlocke() + "</font>" + item.getCname()))
                .setText(R.id.mContent, item.getBodys())
                .setText(R.id.mTime, TimeType.time(item.getAddtime()));
    }
}
