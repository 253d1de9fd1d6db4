/*
 * Binds comments on a question into the same row layout the info comment list uses, showing a
 * round avatar, the name, a relative add time and the body text. No child views are registered for
 * clicks, so the rows only display data unless an item-click listener is attached.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QuestionCommentListAdapter extends BaseQuickAdapter<GetGovernQuestionCommentListResult, BaseViewHolder> {

    public QuestionCommentListAdapter(@Nullable List<GetGovernQuestionCommentListResult> data) {
        super(R.layout.govern_item_info_commend_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernQuestionCommentListResult item) {

        GlideAppUtil.glideRound(mContext,item.getUserhdimg(),(ImageView) helper.getView(R.id.govern_mImageView),GlideAppUtil.DEFULT_TYPE.USER_HEAD);

        // A null or empty commenter name is shown as 游客 (guest).
        helper.setText(R.id.govern_mNameTV, TextUtils.isEmpty(item.getUserlocke()) ? "游客" : item.getUserlocke());

        helper.setText(R.id.govern_mTimeTV,TimeType.time(item.getAddtime()));

        helper.setText(R.id.govern_mCommentTV,item.getBodys());

    }
}
