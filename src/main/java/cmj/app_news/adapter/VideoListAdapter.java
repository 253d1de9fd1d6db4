/*
 * Binds video list rows, where each row shows a title, update time, click count and a rounded
 * cover image, and clears its player container. Playback goes through one ListPlayLogic shared by
 * all rows. It is created lazily on the first cover tap from the RecyclerView given to the
 * constructor and that view's current visible height.
 */
package cmj.app_news.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cmj.app_news.R;
import cmj.app_news.play.ListPlayLogic;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * description ：视频列表适配器
 */
public class VideoListAdapter extends BaseQuickAdapter<GetVideoListResult, BaseViewHolder> {
    private ListPlayLogic mListPlayLogic;
    /**
     * Set only by the RecyclerView constructor; the cover tap handler relies on it being non-null.
     */
    private RecyclerView recyclerView;


    public VideoListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public VideoListAdapter(RecyclerView recyclerView) {
        this(R.layout.news_layout_video_list_item);
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(final BaseViewHolder helper, GetVideoListResult item) {
        helper.setText(R.id.mVideoTitleTV, item.getTitle());
        helper.setText(R.id.mVideoTimeTV, TimeType.time(item.getUpdatetime()));
        helper.setText(R.id.mVideoScanTV, String.valueOf(item.getClicknum()));
        GlideAppUtil.glideRounded(mContext, item.getBreviaryimges(), (ImageView) helper.getView(R.id.mPlayImage), GlideAppUtil.DEFULT_TYPE.SHIPIN, 8);
        FrameLayout mLayoutContainer = helper.getView(R.id.layoutContainer);
        // Emptied on every bind so a recycled row starts without views left over from its previous
        // position.
        mLayoutContainer.removeAllViews();
        helper.getView(R.id.mPlayImage).setOnClickListener(v -> {
            if (mListPlayLogic == null) {
                mListPlayLogic = new ListPlayLogic(mContext, recyclerView, VideoListAdapter.this, recyclerView.computeVerticalScrollExtent());
            }
            // The position is read when the tap happens, not at bind time, so it reflects any
            // shifts since the row was bound.
            mListPlayLogic.updatePlayPosition(helper.getAdapterPosition());
            mListPlayLogic.playPosition(helper.getAdapterPosition());
        });
    }

    /**
     * Returns null until a cover has been tapped.
     */
    public ListPlayLogic getListPlayLogic() {
        return mListPlayLogic;
    }
}
