/*
 * Binds the user's won prizes: award name, redemption code after the 消费码 label, and the validity
 * deadline formatted by DateUtils after the 有效期至 label, plus an icon and a corner badge chosen
 * from two numeric flags.
 */
package cmj.app_square.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import cmj.app_square.R;
import cmj.app_square.util.DateUtils;
import cmj.baselibrary.data.result.GetMineLotteryListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineLotteryListAdapter extends BaseQuickAdapter<GetMineLotteryListResult, BaseViewHolder> {

    public MineLotteryListAdapter(@Nullable List<GetMineLotteryListResult> data) {
        super(R.layout.square_layout_mine_lottery_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMineLotteryListResult item) {

        helper.setText(R.id.mine_lottery_item_name, item.getAwardname());
        helper.setText(R.id.mine_lottery_item_number, "消费码：" + item.getWinnernumber());
        helper.setText(R.id.mine_lottery_item_time, "有效期至：" + DateUtils.getNormalTime(item
                .getValidperiod(), true));


        // A winissue of 0 picks icon 02 with badge 04 whatever isouttime holds; otherwise
        // isouttime 1 picks icon 03 with badge 05, and any other value picks icon 01 with the
        // badge hidden. Every branch sets both the icon and the badge visibility, so a recycled
        // row never keeps its previous item's badge.
        if (item.isWinissue() == 0) {
            helper.setImageDrawable(R.id.mine_lottery_item_icon, ContextCompat.getDrawable
                    (mContext, R.drawable.yao_jiangpin02));
            helper.setVisible(R.id.mine_lottery_item_state, true);
            helper.setImageDrawable(R.id.mine_lottery_item_state, ContextCompat.getDrawable
                    (mContext, R.drawable.yao_jiangpin04));
        } else {
            if (item.isIsouttime() == 1) {
                helper.setImageDrawable(R.id.mine_lottery_item_icon, ContextCompat.getDrawable
                        (mContext, R.drawable.yao_jiangpin03));
                helper.setVisible(R.id.mine_lottery_item_state, true);
                helper.setImageDrawable(R.id.mine_lottery_item_state, ContextCompat.getDrawable
                        (mContext, R.drawable.yao_jiangpin05));
            } else {
                helper.setImageDrawable(R.id.mine_lottery_item_icon, ContextCompat.getDrawable
                        (mContext, R.drawable.yao_jiangpin01));
                helper.setVisible(R.id.mine_lottery_item_state, false);
            }
        }

    }
}
