/*
 * Binds report rows of two view types. Both show the title and the time, with the clue type
 * appended when present. A set keyword is wrapped in a colored font tag at each match and rendered
 * as HTML. Only type 1 loads a thumbnail.
 */
package cmj.app_news.adapter;

import android.text.Html;
import android.widget.ImageView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReportListAdapter extends BaseMultiItemQuickAdapter<GetReportListResult, BaseViewHolder> {

    /**
     * Null turns highlighting off. A change reaches only rows bound after it.
     */
    private String keyword;

    public ReportListAdapter(List<GetReportListResult> data) {
        super(data);
        addItemType(0, R.layout.news_layout_report_item0);
        addItemType(1, R.layout.news_layout_report_item1);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetReportListResult bean) {

        // replace marks every match. For example, the keyword "fire" in "fire near fire station"
        // highlights both words.
        if (keyword != null && bean.getTitle().contains(keyword)) {
            holder.setText(R.id.title, Html.fromHtml(bean.getTitle().replace(keyword, "<font color=\"#f95f5f\">" +
                    keyword + "</font>")));
        } else {
            holder.setText(R.id.title, bean.getTitle());
        }

        // The clue type is appended as " | type" only when it is non-empty.
        holder.setText(R.id.type,
                TimeType.time(bean.getAddtime()) + ((
                        bean.getCluetype() != null &&
                                bean.getCluetype().length() > 0) ? " | " + bean.getCluetype() : ""));

        // Type 0 uses a text-only layout, so no image load is attempted.
        if (holder.getItemViewType() == 1)
            GlideAppUtil.glideRounded(mContext, bean.getListimg(), (ImageView) holder.getView(R.id.image),
                    GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO, 6);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
