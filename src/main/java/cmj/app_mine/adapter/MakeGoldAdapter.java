/*
 * Lists the ways to earn gold. Each row shows a task's title and its per-action reward with a
 * daily cap, then either a sign-in box on the first row or a progress score on the others. The
 * hosting screen receives taps on the sign-in box through the child-click listener, which is
 * registered only while that task has count 0.
 */
package cmj.app_mine.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MakeGoldAdapter extends BaseQuickAdapter<GetMakeGoldLogResult, BaseViewHolder> {

    public MakeGoldAdapter() {
        this(R.layout.mine_layout_make_gold_item);
    }

    public MakeGoldAdapter(int layoutResId, @Nullable List<GetMakeGoldLogResult> data) {
        super(layoutResId, data);
    }

    public MakeGoldAdapter(@Nullable List<GetMakeGoldLogResult> data) {
        super(data);
    }

    public MakeGoldAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, GetMakeGoldLogResult item) {
        // The daily cap is the per-action reward times the allowed count: limit 5 with money 10
        // gives 50.
        int max = item.getLimit() * item.getMoney();
        helper.setText(R.id.mName, item.getTitle())
                .setText(R.id.mState, item.getMoney() + "金币" + "  最高每天" + max + "金币");
        CheckedTextView isSign = helper.getView(R.id.mSign);
        TextView score = helper.getView(R.id.mScore);
        // The row at adapter position 0 gets the sign-in box; every other position shows progress
        // instead.
        if (helper.getAdapterPosition() == 0) {
            isSign.setVisibility(View.VISIBLE);
            score.setVisibility(View.GONE);
            // With count 0 the box is shown checked and made clickable. Once count is above 0 it
            // is unchecked and no click is registered.
            isSign.setChecked(item.getCount() == 0);
            if (item.getCount() == 0) helper.addOnClickListener(R.id.mSign);
        } else {
            isSign.setVisibility(View.GONE);
            score.setVisibility(View.VISIBLE);
            // Progress is earned gold over the cap: count 3, money 10 and limit 5 show '30/50'.
            score.setText(item.getCount() * item.getMoney() + "/" + max);
        }
    }
}
