/*
 * Binds institution rows showing the name, a subscription count prefixed by a label, and an icon.
 * Subscribe controls appear unless the adapter was built with type 1. With type 1, both markers
 * stay hidden and no click ids are registered, so the rows are display only. With any other type,
 * taps on either marker reach the adapter's child-click listener.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AllInsListAdapter extends BaseQuickAdapter<GetGovernInsResult, BaseViewHolder> {

    private int typeIndex;

    public AllInsListAdapter(@Nullable List<GetGovernInsResult> data,int type) {
        super(R.layout.govern_item_all_ins_view, data);
        this.typeIndex = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernInsResult item) {
        helper.setText(R.id.g_item_all_ins_name,item.getAyname());
        helper.setText(R.id.g_item_all_ins_num,"订阅量："+item.getOrdernum());
        if (typeIndex == 1){
            helper.setVisible(R.id.g_item_all_ins_already,false);
            helper.setVisible(R.id.g_item_all_ins_add,false);
        }else {
            // Exactly one marker is shown: an order flag of 1 shows the subscribed marker, and any
            // other value, such as 0, shows the add button.
            helper.setVisible(R.id.g_item_all_ins_already,item.getIsorder() == 1);
            helper.setVisible(R.id.g_item_all_ins_add,item.getIsorder() != 1);
        }
        GlideAppUtil.glide(mContext,item.getIcon(),(ImageView) helper.getView(R.id.g_item_all_ins_icon),GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO);
        if (typeIndex != 1){
            helper.addOnClickListener(R.id.g_item_all_ins_add);
            helper.addOnClickListener(R.id.g_item_all_ins_already);
        }
    }
}
