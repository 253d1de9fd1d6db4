/*
 * Binds question records to list rows. Each row shows the title, the field name and the formatted
 * creation time, then colours three step dots by the record's state. The no-argument constructor
 * supplies the default row layout. The other constructors pass the layout and list straight to
 * BaseQuickAdapter, which calls convert each time a row is bound.
 */
package cmj.app_mine.adapter;

import android.support.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AskGovermentAdapter extends BaseQuickAdapter<GetGovernInsQuestionResult, BaseViewHolder> {

    /**
     * Uses this list's own row layout, so callers need no layout id.
     */
    public AskGovermentAdapter() {
        this(R.layout.mine_layout_ask_goverment_list_item);
    }

    public AskGovermentAdapter(int layoutResId, @Nullable List<GetGovernInsQuestionResult> data) {
        super(layoutResId, data);
    }

    public AskGovermentAdapter(@Nullable List<GetGovernInsQuestionResult> data) {
        super(data);
    }

    public AskGovermentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGovernInsQuestionResult item) {
        holder.setText(R.id.mTextView, item.getTitle());
        holder.setText(R.id.mType, item.getFieldname());
        holder.setText(R.id.mTime, TimeType.time(item.getCreatetime()));
        // State works as a count of filled dots: value n paints the first n dots red and the rest
        // gray, so state 2 gives red, red, gray. A state outside 0 to 3 matches no case and sets
        // no background in this method.
        switch (item.getState()) {
            case 0:
                holder.setBackgroundRes(R.id.mState1, R.drawable.base_shape_circle_gray);
                holder.setBackgroundRes(R.id.mState2, R.drawable.base_shape_circle_gray);
                holder.setBackgroundRes(R.id.mState3, R.drawable.base_shape_circle_gray);
                break;
            case 1:
                holder.setBackgroundRes(R.id.mState1, R.drawable.base_shape_circle_red);
                holder.setBackgroundRes(R.id.mState2, R.drawable.base_shape_circle_gray);
                holder.setBackgroundRes(R.id.mState3, R.drawable.base_shape_circle_gray);
                break;
            case 2:
                holder.setBackgroundRes(R.id.mState1, R.drawable.base_shape_circle_red);
                holder.setBackgroundRes(R.id.mState2, R.drawable.base_shape_circle_red);
                holder.setBackgroundRes(R.id.mState3, R.drawable.base_shape_circle_gray);
                break;
            case 3:
                holder.setBackgroundRes(R.id.mState1, R.drawable.base_shape_circle_red);
                holder.setBackgroundRes(R.id.mState2, R.drawable.base_shape_circle_red);
                holder.setBackgroundRes(R.id.mState3, R.drawable.base_shape_circle_red);
                break;
        }
    }
}
