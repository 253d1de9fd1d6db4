/*
 * Binds each winning record to a row with the winner's avatar and name, a partly masked winning
 * number, a prize-level label and the time of the win. All values are formatted here before they
 * are set on the views.
 */
package cmj.app_square.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cmj.app_square.R;
import cmj.app_square.util.DateUtils;
import cmj.baselibrary.data.result.GetWinLotteryListResult;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 中奖记录适配器
 */
public class WinLotteryAdapter extends BaseQuickAdapter<GetWinLotteryListResult, BaseViewHolder> {
    public WinLotteryAdapter(@Nullable List<GetWinLotteryListResult> data) {
        super(R.layout.square_layout_win_lottery_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GetWinLotteryListResult item) {
        GlideAppUtil.glideRound(mContext, item.getUserheadimg(), (ImageView) helper.getView(R.id.win_lottery_item_icon), GlideAppUtil.DEFULT_TYPE.USER_HEAD);
        helper.setText(R.id.win_lottery_item_name, item.getUsername());
        helper.setText(R.id.win_lottery_item_num, getNumber(item.getWinnernumber()));
        helper.setText(R.id.win_lottery_item_type, getType(item.getWinnertype()));
        helper.setText(R.id.win_lottery_item_time, DateUtils.getNormalTime(item.getWinningtime(), false));
    }

    /**
     * Numbers of 5 or more characters keep their first two and last character, and "***" replaces
     * the middle. For example, "1234567": substring(2, 6) is "3456", so the text shows "12***7".
     * Shorter numbers are shown in full.
     */
    private String getNumber(String lotteryNumber) {
        StringBuilder sb = new StringBuilder();
        sb.append("中奖编号：");
        if (lotteryNumber.length() >= 5) {
            sb.append(lotteryNumber.replace(lotteryNumber.substring(2, lotteryNumber.length() - 1), "***"));
        } else {
            sb.append(lotteryNumber);
        }
        return sb.toString();
    }

    /**
     * Maps prize levels 1 to 3 to first, second and third prize labels. Any other level is shown
     * as its plain number, so 4 becomes "4".
     */
    private String getType(int type) {
        String typeStr;
        switch (type) {
            case 1:
                typeStr = "一等奖";
                break;
            case 2:
                typeStr = "二等奖";
                break;
            case 3:
                typeStr = "三等奖";
                break;
            default:
                typeStr = type + "";
                break;
        }
        return typeStr;

    }
}
