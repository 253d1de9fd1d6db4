/*
 * Binds question rows showing the title, the category name and a relative creation date. A status
 * label takes its text from the item's state info, while its color is chosen here from the numeric
 * state.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InsQuestionListAdapter extends BaseQuickAdapter<GetGovernInsQuestionResult, BaseViewHolder> {

    public InsQuestionListAdapter(@Nullable List<GetGovernInsQuestionResult> data) {
        super(R.layout.govern_item_ins_question_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernInsQuestionResult item) {

        helper.setText(R.id.g_i_ins_question_title,item.getTitle());
        helper.setText(R.id.g_i_ins_question_insName,item.getClassname());
        helper.setText(R.id.g_i_ins_question_date,TimeType.time(item.getCreatetime()));

        // States 0 and 1, and any negative value, are blue; state 2 is light red; anything above
        // 2, such as 3, is grey. Both color and text are set on every bind, so a recycled row
        // never keeps the previous item's color.
        if (item.getState() <= 1){
            helper.setTextColor(R.id.g_i_ins_question_state,ContextCompat.getColor(mContext,R.color.colorBlue));
        }else if (item.getState() == 2){
            helper.setTextColor(R.id.g_i_ins_question_state,ContextCompat.getColor(mContext,R.color.base_red_light));
        }else {
            helper.setTextColor(R.id.g_i_ins_question_state,ContextCompat.getColor(mContext,R.color.colorGrey_9));
        }
        helper.setText(R.id.g_i_ins_question_state,item.getStateinfo());

    }
}
