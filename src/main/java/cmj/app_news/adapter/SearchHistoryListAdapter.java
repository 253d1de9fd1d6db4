/*
 * Lists past search terms, one text row each. Each row has a delete control whose taps go to the
 * adapter's child-click listener rather than to the row click.
 */
package cmj.app_news.adapter;

import android.support.annotation.Nullable;

import cmj.app_news.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchHistoryListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchHistoryListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public SearchHistoryListAdapter(@Nullable List<String> data) {
        super(data);
    }

    public SearchHistoryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The no-argument form, which uses the history item layout.
     */
    public SearchHistoryListAdapter() {
        this(R.layout.news_layout_search_history_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, String bean) {
        holder.setText(R.id.mTitle, bean);
        // Registers the delete view as a child-click source, so a tap on it is told apart from a
        // tap on the whole row.
        holder.addOnClickListener(R.id.mDelet);
    }
}
