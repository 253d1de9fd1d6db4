/*
 * Binds institution cards showing an icon loaded with the SQUARE default type, the name, and a
 * subscription count prefixed by a label. Only the add button is registered for child clicks, on
 * every card whatever the item's order state, so subscribing is handled by the child-click
 * listener attached to the adapter.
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

public class HomeInfoHeadAdapter extends BaseQuickAdapter<GetGovernInsResult, BaseViewHolder> {

    public HomeInfoHeadAdapter(@Nullable List<GetGovernInsResult> data) {
        super(R.layout.govern_item_info_head_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernInsResult item) {

        GlideAppUtil.glide(mContext,item.getIcon(),(ImageView) helper.getView(R.id.g_i_info_h_icon),GlideAppUtil.DEFULT_TYPE.SQUARE);
        helper.setText(R.id.g_i_info_h_name,item.getAyname());
        helper.setText(R.id.g_i_info_h_num,"订阅量："+item.getOrdernum());

        helper.addOnClickListener(R.id.g_i_info_h_add);

    }
}
