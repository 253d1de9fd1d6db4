/*
 * Binds prize-draw entries: title, rounded image, a used/total counter with a matching progress
 * bar, and a state block whose icon, label, color, text size and optional time line follow the
 * item's state. notifyData rewrites only the time lines of rows currently on screen, so the time
 * strings can change without a rebind. Percentages come from div, which divides through BigDecimal
 * with half-up rounding.
 */
package cmj.app_square.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetLotteryListResult;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class LotteryListAdapter extends BaseQuickAdapter<GetLotteryListResult, BaseViewHolder> {

    public LotteryListAdapter(@Nullable List<GetLotteryListResult> data) {
        super(R.layout.square_layout_lottery_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLotteryListResult item) {
        helper.setText(R.id.layout_lottery_item_title, item.getTitle());
        GlideAppUtil.glideRounded(mContext, item.getListimg(), (ImageView) helper.getView(R
                        .id.layout_lottery_item_icon),
                GlideAppUtil.DEFULT_TYPE.XINWENDATU,
                12);

        helper.setText(R.id.layout_lottery_item_progress_tv, item.getUsecount() + "/" + item
                .getTotalcount());
        ProgressBar bar = helper.getView(R.id.layout_lottery_item_progress);
        // Zero used skips the division, so a zero total with zero used still shows an empty bar; a
        // nonzero count over a zero total makes BigDecimal.divide throw ArithmeticException.
        if (item.getUsecount() == 0){
            bar.setProgress(0);
        }else {
            // The ratio is rounded to two places before scaling, so the bar moves in whole
            // percents: 1 of 4 gives 0.25 and then 25; 1 of 200 gives 0.005, rounded up to 0.01,
            // and then 1.
            double div = div(item.getUsecount(),item.getTotalcount(), 2);
            div = div * 100;
            int progress = (int) div;
            // A ratio that rounds to 0 sets the bar to 0 too, so a recycled view does not keep its
            // old value.
            bar.setProgress(progress);
        }

        // State 2 shows 已结束 in grey with no time line, state 0 shows 即将开始 in green, and any other
        // value shows 进行中 in red. Each branch sets icon, text, color, size and time-line
        // visibility, so a recycled row keeps nothing from its previous item.
        if (item.getState() == 2) {
            helper.setImageResource(R.id.layout_lottery_item_time_icon, R.drawable.yao_icon03);
            helper.setGone(R.id.layout_lottery_item_time_ll_down_tv, false);
            helper.setText(R.id.layout_lottery_item_time_ll_up_tv, "已结束");
            helper.setTextColor(R.id.layout_lottery_item_time_ll_up_tv, ContextCompat.getColor
                    (mContext, R.color.square_lottery_state_grey));
            TextView t_up = helper.getView(R.id.layout_lottery_item_time_ll_up_tv);
            t_up.setTextSize(14);
        } else {
            if (item.getState() == 0) {
                helper.setImageResource(R.id.layout_lottery_item_time_icon, R.drawable.yao_icon02);
                helper.setTextColor(R.id.layout_lottery_item_time_ll_up_tv, ContextCompat.getColor
                        (mContext, R.color.square_lottery_state_green));
                helper.setText(R.id.layout_lottery_item_time_ll_up_tv, "即将开始");
                TextView t_up = helper.getView(R.id.layout_lottery_item_time_ll_up_tv);
                // With a time string the label shrinks to 12 sp to make room for the second line;
                // without one the line is gone and the label returns to 14 sp.
                if (item.getTime() != null) {
                    helper.setGone(R.id.layout_lottery_item_time_ll_down_tv, true);
                    t_up.setTextSize(12);
                    helper.setText(R.id.layout_lottery_item_time_ll_down_tv, item.getTime());
                } else {
                    helper.setGone(R.id.layout_lottery_item_time_ll_down_tv, false);
                    t_up.setTextSize(14);
                }
            } else {
                helper.setImageResource(R.id.layout_lottery_item_time_icon, R.drawable.yao_icon01);
                helper.setTextColor(R.id.layout_lottery_item_time_ll_up_tv, ContextCompat.getColor
                        (mContext, R.color.square_lottery_state_red));
                helper.setText(R.id.layout_lottery_item_time_ll_up_tv, "进行中");
                TextView t_up = helper.getView(R.id.layout_lottery_item_time_ll_up_tv);
                if (item.getTime() != null) {
                    helper.setGone(R.id.layout_lottery_item_time_ll_down_tv, true);
                    t_up.setTextSize(12);
                    helper.setText(R.id.layout_lottery_item_time_ll_down_tv, item.getTime());
                } else {
                    helper.setGone(R.id.layout_lottery_item_time_ll_down_tv, false);
                    t_up.setTextSize(14);
                }
            }
        }
    }

    /**
     * Positions whose view is null are skipped, and a null time leaves that row's text as it was;
     * visibility is not touched, so a row bound without a time line keeps it hidden.
     */
    public void notifyData() {
        for (int i = 0; i < getData().size(); i++) {
            TextView tv = (TextView) getViewByPosition(i, R.id.layout_lottery_item_time_ll_down_tv);
            if (tv != null) {
                if (getData().get(i).getTime() != null){
                    tv.setText(getData().get(i).getTime());
                }
            }
        }
    }

    private double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1
        // instead of the long binary expansion new BigDecimal(double) would give.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
