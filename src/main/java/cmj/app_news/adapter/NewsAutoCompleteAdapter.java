/*
 * Binds search suggestions and highlights the typed keyword in red inside each one. setKeyword
 * must be called before rows are bound: while word is null, convert returns early and the row
 * keeps whatever text it already had.
 */
package cmj.app_news.adapter;

import android.text.Html;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsAutoComplete;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewsAutoCompleteAdapter extends BaseQuickAdapter<GetNewsAutoComplete, BaseViewHolder> {
    private String word;

    public NewsAutoCompleteAdapter() {
        this(R.layout.news_layout_news_auto_complete_item);
    }

    public NewsAutoCompleteAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final GetNewsAutoComplete getNewsAutoComplete) {
        if (null == word) return;
        // replace swaps every occurrence, so word "ab" in "xabyab" gives two red spans, around
        // both "ab" parts.
        if (getNewsAutoComplete.getKeyworld().contains(word)) {
            baseViewHolder.setText(R.id.mName, Html.fromHtml(getNewsAutoComplete.getKeyworld().replace(word, "<font color='#f95f5f'>" + word + "</font>")));
        } else {
            // A suggestion that does not contain the word is shown as plain text.
            baseViewHolder.setText(R.id.mName, getNewsAutoComplete.getKeyworld());
        }
    }

    public void setKeyword(String word) {
        this.word = word;
    }
}
