/*
 * Shows push history with two row layouts keyed by item type. Type 1 rows show only the content
 * text. Type 2 rows add a summary of when and how many news items were pushed.
 */
package cmj.app_mine.adapter;

import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetPushListResult;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PushHistoryAdapter extends BaseMultiItemQuickAdapter<GetPushListResult, BaseViewHolder>{

    public PushHistoryAdapter(List<GetPushListResult> data) {
        super(data);
        addItemType(2, R.layout.mine_layout_history_list_item0);
        addItemType(1, R.layout.mine_layout_history_list_item1);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetPushListResult item) {
        holder.setText(R.id.mTextView, item.getSendcontent());
        // The summary is the read time, two spaces, then the count; number 3 ends the line with '
        // 推送了3条新闻'.
        if (holder.getItemViewType() == 2){
            holder.getAdapterPosition();
            ((TextView)holder.getView(R.id.mType)).setText(item.getReadtime()+"  推送了"+item.getNumber()+"条新闻");
            holder.getView(R.id.mType).setOnClickListener(view -> {

            });
        }
    }
}
