/*
 * Binds gallery list entries to rows: a rounded thumbnail, the picture count with the suffix 图,
 * the title, the creation time formatted by TimeType and the click count.
 */
package cmj.app_news.adapter;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetAltasListResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AltasListAdapter extends BaseQuickAdapter<GetAltasListResult, BaseViewHolder> {

    public AltasListAdapter() {
        this(R.layout.news_layout_altas_list_item);
    }

    public AltasListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAltasListResult item) {
        GlideAppUtil.glideRounded(mContext, item.getListimg(), helper.getView(R.id.mAltasImageView), GlideAppUtil.DEFULT_TYPE.TUJI, 6);
        // Concatenation turns the count into text, so 12 becomes "12图".
        helper.setText(R.id.mAltasImageNum, item.getImgcount() + "图");
        helper.setText(R.id.mAltasTitleTV, item.getTitle());
        helper.setText(R.id.mAltasTimeTV, TimeType.time(item.getCreatetime()));
        // The count is converted to a String first so it is not taken as a string resource id by
        // the int overload of setText.
        helper.setText(R.id.mAltasScanTV, String.valueOf(item.getClicknum()));
    }
}
