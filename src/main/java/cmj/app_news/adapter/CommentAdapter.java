/*
 * Binds comment rows: avatar, commenter name, time, support count and body. An optional reply is
 * shown as a red "@name:" prefix followed by the reply text. The avatar size is computed on the
 * first bind and cached in size for later rows. The support view is checked and tinted from the
 * item's support flag and registered as a child click target, so the hosting screen handles the
 * tap.
 */
package cmj.app_news.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<GetCommentListResult, BaseViewHolder> {
    /**
     * Cached avatar size in pixels; it is 0 until the first bind computes it.
     */
    private int size;

    public CommentAdapter() {
        this(R.layout.news_layout_comment_list_item);
    }

    public CommentAdapter(int layoutResId, @Nullable List<GetCommentListResult> data) {
        super(layoutResId, data);
    }

    public CommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCommentListResult item) {
        // The size is computed once and kept while it is positive; if it comes out at 0 or less it
        // is retried on each row and the default-size overload below is used.
        if (size <= 0) size = DeviceUtils.dp2px(mContext, mContext.getResources().getDimension(R.dimen.base_dp_30));

        if (size > 0)
            GlideAppUtil.glideRound(mContext, item.getHeadimg(), helper.getView(R.id.mImageView), GlideAppUtil.DEFULT_TYPE.USER_HEAD_B, size);
        else
            GlideAppUtil.glideRound(mContext, item.getHeadimg(), helper.getView(R.id.mImageView), GlideAppUtil.DEFULT_TYPE.USER_HEAD_B);
        // A null or empty name falls back to 游客.
        helper.setText(R.id.mNameTV, TextUtils.isEmpty(item.getUserlocke()) ? "游客" : item.getUserlocke());
        helper.setText(R.id.mTimeTV, TimeType.time(item.getAddtime()));
        // A count of 0 or less shows an empty label instead of "0".
        helper.setText(R.id.mSupportNum, item.getSupport() > 0 ? String.valueOf(item.getSupport()) : "");

        helper.setText(R.id.mCommentTV, item.getBodys());
        // setGone(id, false) hides the reply view and true shows it, so recycled rows never keep
        // an earlier reply.
        if (TextUtils.isEmpty(item.getHdbodys())) {
            helper.setGone(R.id.mReplyCommentTV, false);
        } else {
            helper.setGone(R.id.mReplyCommentTV, true);
            // fromHtml renders the font tag, so name "A" and reply "hi" appear as a red "@A:"
            // followed by "hi"; an empty name becomes 游客.
            helper.setText(R.id.mReplyCommentTV, Html.fromHtml("<font color=\"#f95f5f\">@" + (TextUtils.isEmpty(item.getHdlocke()) ? "游客" : item.getHdlocke()) + ":" + "</font>" + item.getHdbodys()));
        }
        helper.setChecked(R.id.mSupportNum, item.isSupport());
        helper.setTextColor(R.id.mSupportNum, item.isSupport() ? mContext.getResources().getColor(R.color.base_red_light) : mContext.getResources().getColor(R.color.base_title_lightGray));
        // Taps on the support view reach the adapter's child click listener, not the row click.
        helper.addOnClickListener(R.id.mSupportNum);
    }
}
