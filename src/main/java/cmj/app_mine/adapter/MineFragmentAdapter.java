/*
 * Builds the menu rows of the user's page from MineData entries. Each row shows an icon, a title,
 * and either a message badge or an arrow.
 */
package cmj.app_mine.adapter;

import android.support.annotation.Nullable;

import cmj.app_mine.R;
import cmj.app_mine.data.MineData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineFragmentAdapter extends BaseQuickAdapter<MineData, BaseViewHolder> {

    public MineFragmentAdapter(int layoutResId, @Nullable List<MineData> data) {
        super(layoutResId, data);
    }

    public MineFragmentAdapter(@Nullable List<MineData> data) {
        super(data);
    }

    public MineFragmentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, MineData item) {
        holder.setImageResource(R.id.mMineListIcon, item.getIconId());
        holder.setText(R.id.mMIneListTitle, item.getName());
        // The badge and the arrow are set as a pair, so exactly one of them is visible on each
        // row.
        if (item.getMessage().isEmpty() || item.getMessage().length() <= 0){// 没有消息
            holder.setVisible(R.id.mMineListMessage, false);
            holder.setVisible(R.id.mMIneListArrow, true);
        }else{ //有消息
            holder.setVisible(R.id.mMineListMessage, true);
            holder.setVisible(R.id.mMIneListArrow, false);
            holder.setText(R.id.mMineListMessage, item.getMessage());
        }
        // Makes the spacer view visible for any title that contains 订单 or 缓存 anywhere, since the
        // check is a substring match.
        if (item.getName().contains("订单") || item.getName().contains("缓存")){
            holder.setVisible(R.id.mMineSpace, true);
        }
    }
}
