/*
 * Binds follow-up report entries to rows that show the reporter's name, the add time formatted by
 * TimeType and the body text. Only these three text views are set, and no click handling is
 * registered.
 */
package cmj.app_news.adapter;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetReportDetailsResult;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FollowReportAdapter extends BaseQuickAdapter<GetReportDetailsResult.FollowreportBean, BaseViewHolder> {
    public FollowReportAdapter() {
        this(R.layout.news_layout_report_follow_item);
    }

    public FollowReportAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetReportDetailsResult.FollowreportBean item) {
        helper.setText(R.id.mName, item.getReportername());
        helper.setText(R.id.mTime, TimeType.time(item.getAddtime()));
        helper.setText(R.id.mContent, item.getBodys());
    }
}
