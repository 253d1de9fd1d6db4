/*
 * Binds system messages into list rows, each showing the message text, a formatted time and a
 * checkbox. The checkbox's visibility comes from one adapter-wide flag, while its ticked state
 * comes from each item's own select value. Changing the flag through setSelectVisiable rebinds
 * every row.
 */
package cmj.app_mine.adapter;

import android.support.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetSystemMessageResult;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<GetSystemMessageResult, BaseViewHolder> {

    /**
     * Shared by all rows. setGone shows the checkbox when this is true and removes it from layout
     * when false.
     */
    private boolean isVisiable;

    public SystemMessageAdapter() {
        this(R.layout.mine_layout_system_message_list_item);
    }

    public SystemMessageAdapter(int layoutResId, @Nullable List<GetSystemMessageResult> data) {
        super(layoutResId, data);
    }

    public SystemMessageAdapter(@Nullable List<GetSystemMessageResult> data) {
        super(data);
    }

    public SystemMessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSystemMessageResult item) {
        // The checkbox is set on every bind, so recycled rows never keep another item's visibility
        // or tick.
        helper.setText(R.id.mContent, item.getMessage())
                .setText(R.id.mTime, TimeType.time(item.getAddtime()))
                .setGone(R.id.mSelect, isVisiable)
                .setChecked(R.id.mSelect, item.getSelect());
    }

    /**
     * Turning the boxes on or off triggers a full refresh, so rows already bound update at once.
     */
    public void setSelectVisiable(boolean visiable) {
        this.isVisiable = visiable;
        notifyDataSetChanged();
    }

    public boolean getSelectVisiable() {
        return isVisiable;
    }
}
