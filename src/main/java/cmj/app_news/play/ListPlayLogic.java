/*
 * Plays video inline inside a list row and stops it once that row scrolls out of view.
 * playPosition finds the row's layoutContainer and the URL of its data item, then hands both to
 * AssistPlayer. updatePlayPosition records which adapter position is playing, and the scroll
 * listener set up in the constructor checks that record on every scroll. attachPlay uses the same
 * record to put the player back into its row, and -1 means no row is tracked.
 */
package cmj.app_news.play;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetVideoListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kk.taurus.playerbase.entity.DataSource;

/**
 * 列表内播放:在条目的layoutContainer里播放,条目滑出屏幕时停止
 */
public class ListPlayLogic {

    private final RecyclerView mRecyclerView;
    private final BaseQuickAdapter mAdapter;
    /**
     * Adapter position of the playing row, where -1 turns off the scroll check and makes
     * attachPlay do nothing. playPosition never sets this, so callers must call updatePlayPosition
     * for the stop-on-scroll rule to apply.
     */
    private int mPlayPosition = -1;

    public ListPlayLogic(Context context, RecyclerView recyclerView, BaseQuickAdapter adapter, int screenH) {
        this.mRecyclerView = recyclerView;
        this.mAdapter = adapter;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only LinearLayoutManager gives first and last visible positions, so with any
                // other layout manager playback is never stopped here.
                if (mPlayPosition < 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: with row 8 playing and rows 2 to 6 visible, 8 > 6, so playback stops.
                // The record then resets to -1, so later scrolls skip the check. A row that is
                // only partly visible still counts as visible.
                if (mPlayPosition < manager.findFirstVisibleItemPosition()
                        || mPlayPosition > manager.findLastVisibleItemPosition()) {
                    AssistPlayer.get().stop();
                    mPlayPosition = -1;
                }
            }
        });
    }

    public void updatePlayPosition(int position) {
        mPlayPosition = position;
    }

    public void playPosition(int position) {
        // container returns null when the row has no bound view holder, for example when it is off
        // screen, and then nothing is played.
        ViewGroup container = container(position);
        String url = url(position);
        if (container != null && url != null) {
            DataSource dataSource = new DataSource(url);
            AssistPlayer.get().play(container, dataSource);
        }
    }

    /**
     * 从详情页返回时把播放器放回正在播放的条目
     */
    public void attachPlay() {
        ViewGroup container = container(mPlayPosition);
        if (container != null) {
            // Passes a null DataSource, unlike playPosition, which builds a new one from the row's
            // URL.
            AssistPlayer.get().play(container, null);
        }
    }

    private ViewGroup container(int position) {
        if (position < 0) {
            return null;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : (ViewGroup) holder.itemView.findViewById(R.id.layoutContainer);
    }

    private String url(int position) {
        // Adapter positions count header views but getItem indexes only the data list, so the
        // header count is subtracted: with one header, position 3 reads item 2. Items of any other
        // type give null, and playPosition skips them.
        Object item = mAdapter.getItem(position - mAdapter.getHeaderLayoutCount());
        if (item instanceof GetNewsListResult) {
            return ((GetNewsListResult) item).connecturl;
        } else if (item instanceof GetVideoListResult) {
            return ((GetVideoListResult) item).getVideourl();
        }
        return null;
    }
}
