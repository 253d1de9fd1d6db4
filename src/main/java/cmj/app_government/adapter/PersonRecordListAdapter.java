/*
 * Binds career record rows showing the position title and a start time reformatted as the year on
 * one line and the month on the next.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernPersonRecordResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonRecordListAdapter extends BaseQuickAdapter<GetGovernPersonRecordResult, BaseViewHolder> {
    public PersonRecordListAdapter(@Nullable List<GetGovernPersonRecordResult> data) {
        super(R.layout.govern_item_person_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernPersonRecordResult item) {

        // A dotted value such as "2010.05" becomes "2010年\n05月"; every dot is replaced. A dashed
        // value such as "2010-05-01" is split, and only the first two parts are used, giving the
        // same layout. A value with neither separator, or one like "2010-" that splits into a
        // single part, leaves the time view as it was.
        if (item.getStarttime().contains(".")){
            String time = item.getStarttime().replace(".","年\n") + "月";
            helper.setText(R.id.g_i_person_record_time,time);
        }else if (item.getStarttime().contains("-")){
            String[] timeSs = item.getStarttime().split("-");
            if (timeSs.length > 1){
                String time = timeSs[0] + "年\n" + timeSs[1] + "月";
                helper.setText(R.id.g_i_person_record_time,time);
            }
        }
        helper.setText(R.id.g_i_person_record_title,item.getPositions());

    }
}
