/*
 * Binds live-broadcast discussion rows into the same layout that article comments use: a round
 * avatar, the speaker name with a 游客 fallback, the speak time and the content. The support counter
 * in that shared layout is hidden, because these entries carry no support data.
 */
package cmj.app_news.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveCommentAdapter extends BaseQuickAdapter<GetLiveDiscussResult, BaseViewHolder> {

    public LiveCommentAdapter() {
        this(R.layout.news_layout_comment_list_item);
    }

    public LiveCommentAdapter(int layoutResId, @Nullable List<GetLiveDiscussResult> data) {
        super(layoutResId, data);
    }

    public LiveCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLiveDiscussResult item) {

        GlideAppUtil.glideRound(mContext, item.getHeadimg(), helper.getView(R.id.mImageView), GlideAppUtil.DEFULT_TYPE.USER_HEAD_B);
        helper.setText(R.id.mNameTV, TextUtils.isEmpty(item.getLocke()) ? "游客" : item.getLocke());
        helper.setText(R.id.mTimeTV, TimeType.time(item.getSpeaktime()));

        helper.setText(R.id.mCommentTV, item.getSpeakcontent());

        // setVisible(false) makes the view invisible rather than gone, so it keeps its space and
        // the row lines up with comment rows.
        helper.setVisible(R.id.mSupportNum, false);
    }
}
