/*
 * Binds person rows showing the real name, the current position and a photo loaded with the
 * USER_GOVERN_USER default type. No child views are registered for clicks, so any tap handling
 * rests on an item-click listener attached to the adapter.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonListAdapter extends BaseQuickAdapter<GovernPersonListResult, BaseViewHolder> {

    public PersonListAdapter(@Nullable List<GovernPersonListResult> data) {
        super(R.layout.govern_item_person_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GovernPersonListResult item) {

        helper.setText(R.id.g_i_parson_name,item.getRealname());
        helper.setText(R.id.g_i_parson_info,item.getNowposition());
        GlideAppUtil.glide(mContext,item.getHdimg(),(ImageView) helper.getView(R.id.g_i_parson_icon), GlideAppUtil.DEFULT_TYPE.USER_GOVERN_USER);

    }
}
