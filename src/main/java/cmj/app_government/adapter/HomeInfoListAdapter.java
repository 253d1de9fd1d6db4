/*
 * Binds info entries into rows showing the institution icon and name, the title, a relative
 * creation date, a rounded cover image, a section label and subscribe controls. The label is
 * visible only on items flagged as first. It reads 精选资讯 (featured) or 订阅资讯 (subscribed) according
 * to the recommend flag, so the data source decides where each section starts.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeInfoListAdapter extends BaseQuickAdapter<GetGovernInsInfoListResult, BaseViewHolder> {

    public HomeInfoListAdapter(@Nullable List<GetGovernInsInfoListResult> data) {
        super(R.layout.govern_item_info_one_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernInsInfoListResult item) {

        // A comma in the icon value means several URLs, so no icon is loaded and the view is cleared; null is treated the same.
        if (item.getIcon() != null && !item.getIcon().contains(",")){
            GlideAppUtil.glideRound(mContext,item.getIcon(),(ImageView) helper.getView(R.id.g_i_info_one_icon),GlideAppUtil.DEFULT_TYPE.USER_HEAD);
        } else {
            // Clearing is needed because rows are recycled; without it, a reused row would keep
            // the previous item's icon.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.g_i_info_one_icon));
        }

        helper.setGone(R.id.g_i_info_one_top,item.isFirstItem());
        helper.setText(R.id.g_i_info_one_top,item.isRecommendItem() ? "精选资讯" : "订阅资讯");
        helper.setText(R.id.g_i_info_one_name,item.getAgname());
        helper.setText(R.id.g_i_info_one_title,item.getTitle());
        helper.setText(R.id.g_i_info_one_institution,item.getAgname());
        helper.setText(R.id.g_i_info_one_date,TimeType.time(item.getCreatetime()));
        GlideAppUtil.glideRounded(mContext,item.getIndeximg(),(ImageView) helper.getView(R.id.g_i_info_one_img),GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO,6);


        // An order flag of 1 hides the add button and shows the subscribed marker; any other value
        // swaps them. Both ids are registered for clicks, but a view set to gone cannot be tapped.
        if (item.getIsorder() == 1){
            helper.setGone(R.id.g_i_info_one_add,false);
            helper.setGone(R.id.g_i_info_one_already,true);
        }else {
            helper.setGone(R.id.g_i_info_one_add,true);
            helper.setGone(R.id.g_i_info_one_already,false);
        }

        helper.addOnClickListener(R.id.g_i_info_one_add);
        helper.addOnClickListener(R.id.g_i_info_one_already);

    }
}
