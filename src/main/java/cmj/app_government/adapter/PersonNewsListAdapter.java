/*
 * Binds news rows about a person showing a thumbnail, the title, a relative release time and the
 * click count. It reads these as public fields of the result rather than through getters.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonNewsListAdapter extends BaseQuickAdapter<GetNewsListResult, BaseViewHolder> {

    public PersonNewsListAdapter(@Nullable List<GetNewsListResult> data) {
        super(R.layout.govern_item_person_new_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewsListResult item) {

        GlideAppUtil.glide(mContext,item.breviaryimges,(ImageView) helper.getView(R.id.g_i_person_news_icon_img),GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO);
        helper.setText(R.id.g_i_person_news_icon_title,item.title);
        helper.setText(R.id.g_i_person_news_icon_date,TimeType.time(item.releasetime));
        // Concatenating with an empty string makes setText receive a String whatever the field's
        // type; a bare int passed there would be read as a string resource id.
        helper.setText(R.id.g_i_person_news_icon_num,""+item.clicknum);

    }
}
