/*
 * Shows comments and, when present, the comment each one replies to. Each row binds the avatar,
 * name, relative time, like count and body, and may add a quoted reply line. Taps on the like
 * count go to the quick adapter's child-click listener, and updateSupport then refreshes the count
 * of a row already on screen without rebinding it.
 */
package cmj.app_square.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 评论回复列表适配器
 */

public class CommentAdapter extends BaseQuickAdapter<GetCommentListResult, BaseViewHolder> {

    public CommentAdapter(int layoutResId, @Nullable List<GetCommentListResult> data) {
        super(layoutResId, data);
    }

    public CommentAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public CommentAdapter() {
        this(R.layout.square_layout_comment_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCommentListResult item) {
        GlideAppUtil.glideRound(mContext, item.getHeadimg(),
                (ImageView) helper.getView(R.id.mImageView), GlideAppUtil.DEFULT_TYPE.USER_HEAD_B);
        // A null or empty user name shows as 游客.
        helper.setText(R.id.mNameTV, TextUtils.isEmpty(item.getUserlocke()) ? "游客" : item.getUserlocke());
        helper.setText(R.id.mTimeTV, TimeType.time(item.getAddtime()));

        // A negative count hides the count view; zero or negative sets empty text, so only
        // positive counts appear as numbers.
        if (item.getSupport() < 0) {
            helper.setVisible(R.id.mSupportNum,false);
        }
        helper.setText(R.id.mSupportNum, item.getSupport() > 0 ? String.valueOf(item.getSupport()) : "");
        helper.addOnClickListener(R.id.mSupportNum);

        helper.setText(R.id.mCommentTV, item.getBodys());
        if (TextUtils.isEmpty(item.getHdbodys())) {
            helper.setVisible(R.id.mReplyCommentTV, false);
        } else {
            helper.setVisible(R.id.mReplyCommentTV, true);
            // Reply author and text are HTML-escaped before going into the markup, so a < or &
            // typed by a user shows literally; only the @name: prefix sits inside the colored font
            // tag.
            helper.setText(R.id.mReplyCommentTV, Html.fromHtml("<font " + "color=" + "\"#f95f5f\">" + "@" + (TextUtils.isEmpty(item.getHdlocke()) ? "游客" : TextUtils.htmlEncode(item.getHdlocke())) + ":</font>" + TextUtils.htmlEncode(item.getHdbodys())));
        }
    }

    /**
     * 更新点赞数
     * @param item
     * @param position
     */
    public void updateSupport(GetCommentListResult item,int position)
    {
        // Adds the header count because RecyclerView positions include header rows: with one
        // header, data position 3 is adapter position 4. The holder is null when that row is not
        // laid out, and nothing is updated then.
        BaseViewHolder baseViewHolder= (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position+getHeaderLayoutCount());
        if(baseViewHolder!=null)
        {
            baseViewHolder.setText(R.id.mSupportNum, String.valueOf(item.getSupport()));
            baseViewHolder.setChecked(R.id.mSupportNum, true);
        }
    }
}
