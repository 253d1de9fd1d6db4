/*
 * Shows reading history with the same two layouts as push history. Type 1 rows hold a title only,
 * and type 2 rows add a line with the time and the number of news items read. Fields are read
 * directly from the result object rather than through getters.
 */
package cmj.app_mine.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetScanHistoryResult;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScanHistoryAdapter extends BaseMultiItemQuickAdapter<GetScanHistoryResult, BaseViewHolder> {

    public ScanHistoryAdapter(List<GetScanHistoryResult> data) {
        super(data);
        addItemType(2, R.layout.mine_layout_history_list_item0);
        addItemType(1, R.layout.mine_layout_history_list_item1);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, GetScanHistoryResult item) {
        holder.setText(R.id.mTextView, item.title);
        // For number 5, a type 2 row shows the time followed by '  阅读了5条新闻'.
        if (holder.getItemViewType() == 2){
            holder.getAdapterPosition();
            ((TextView)holder.getView(R.id.mType)).setText(item.time+"  阅读了"+item.number+"条新闻");
            holder.getView(R.id.mType).setOnClickListener(view -> {

            });
        }
    }
}
