/*
 * Lists an institution's news items in two layouts chosen per item: entries without a cover image
 * use a text-only row, and entries with one use a row that adds a rounded thumbnail. The
 * MultiTypeDelegate set in the constructor maps each item to type 0 or 1 and registers a layout
 * for each. convert then switches on the holder's view type, so each branch fills only the ids
 * that exist in its own layout.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public class InsInfoListAdapter extends BaseQuickAdapter<GetGovernInsInfoListResult, BaseViewHolder> {

    public InsInfoListAdapter(@Nullable List<GetGovernInsInfoListResult> data) {
        super(data);

        setMultiTypeDelegate(new MultiTypeDelegate<GetGovernInsInfoListResult>() {

            @Override
            protected int getItemType(GetGovernInsInfoListResult entity) {
                // A null or empty index image gives type 0 and the plain layout; any non-empty
                // path, for example one cover URL, gives type 1 and the thumbnail layout.
                if (TextUtils.isEmpty(entity.getIndeximg()) || entity.getIndeximg().equals("")){
                    return 0;
                }
                return 1;
            }
        });

        getMultiTypeDelegate().registerItemType(0,R.layout.govern_item_ins_news_list_view);
        getMultiTypeDelegate().registerItemType(1,R.layout.govern_item_ins_news_list_icon_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernInsInfoListResult item) {
        switch (helper.getItemViewType()){

            case 0:
                helper.setText(R.id.g_i_ins_news_title,item.getTitle());
                helper.setText(R.id.g_i_ins_news_date,TimeType.time(item.getCreatetime()));
                break;

            case 1:
                helper.setText(R.id.g_i_ins_news_icon_title,item.getTitle());
                helper.setText(R.id.g_i_ins_news_icon_date,TimeType.time(item.getCreatetime()));
                GlideAppUtil.glideRounded(mContext,item.getIndeximg(),(ImageView) helper.getView(R.id.g_i_ins_news_icon_img),GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO,6);
                break;

            default:
                break;
        }
    }
}
