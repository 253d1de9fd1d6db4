/*
 * Binds the user's subscribed institutions showing an icon, the name, the subscription count, the
 * latest message title and a reminder dot. The dot depends on the item's show-dot flag. For flag 0
 * it also depends on a comparison with the local time set through setLocalTime, so that value must
 * be set before binding, or be followed by a refresh, to take effect.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class UserInsListAdapter extends BaseQuickAdapter<GetGovernInsUserListResult, BaseViewHolder> {

    private String localTime;

    public UserInsListAdapter(@Nullable List<GetGovernInsUserListResult> data) {
        super(R.layout.govern_item_ins_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernInsUserListResult item) {

        GlideAppUtil.glide(mContext,item.getIcon(),(ImageView) helper.getView(R.id.g_item_ins_icon),GlideAppUtil.DEFULT_TYPE.SQUARE);
        helper.setText(R.id.g_item_ins_name,item.getName());
        helper.setText(R.id.g_item_ins_num,item.getOrdernum()+"订阅");

        // Only the first message is used, both for the title here and for the time compared below;
        // an empty list shows 暂无内容 (no content yet).
        if (item.getMessagesinfo().size() > 0){
            helper.setText(R.id.g_item_ins_news,item.getMessagesinfo().get(0).getTitle());
        }else {
            helper.setText(R.id.g_item_ins_news,"暂无内容");
        }

        if (item.getIsShowDot() == 0){

            // With flag 0, the dot is hidden only when both times parse and the first message is
            // older than the local time. For example, a message at 09:00 against a local time of
            // 10:00 hides the dot, while one at 11:00 shows it. If either time fails to parse,
            // visibility is not set at all. Without a local time or without messages, the dot
            // shows.
            if (!TextUtils.isEmpty(localTime) && item.getMessagesinfo().size() > 0){
                Date localDate = TimeType.date2TimeStamp(localTime);
                Date remindDate = TimeType.date2TimeStamp(item.getMessagesinfo().get(0).getTimes());
                if (remindDate != null && localDate != null){
                    if (remindDate.getTime() < localDate.getTime()){
                        helper.setGone(R.id.g_item_ins_remind,false);
                    }else {
                        helper.setGone(R.id.g_item_ins_remind,true);
                    }
                }

            }else {
                helper.setGone(R.id.g_item_ins_remind,true);
            }

        }else if (item.getIsShowDot() == 1){
            helper.setGone(R.id.g_item_ins_remind,false);
        }else {
            helper.setGone(R.id.g_item_ins_remind,true);
        }

    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }
}
