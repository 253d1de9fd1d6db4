/*
 * List adapter that shows report-search hot words as tags, each row a TextView holding the item's
 * searchkey; updateTagDataList replaces the data and refreshes the list.
 */
package cmj.app_news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料搜索热词标签
 */
public class ReportHotWordTagAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<GetReportSearchHotWordResult> mData = new ArrayList<>();

    public ReportHotWordTagAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void updateTagDataList(List<GetReportSearchHotWordResult> data) {
        // Null input is replaced by an empty list, so getCount and getItem never touch null.
        this.mData = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public GetReportSearchHotWordResult getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row when the list supplies one and otherwise inflates the shared tag layout,
        // whose root must be a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(R.layout.news_layout_special_tag_item, parent, false));
        view.setText(getItem(position).getSearchkey());
        return view;
    }
}
