/*
 * Fills a sign-in calendar. Each cell shows a day number, styled by the entry's isAdd flag and,
 * for other entries, by whether issign is 1.
 */
package cmj.app_mine.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetUserSignLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SignDataAdapter extends BaseQuickAdapter<GetUserSignLog, BaseViewHolder> {

    public SignDataAdapter(int layoutResId, @Nullable List<GetUserSignLog> data) {
        super(layoutResId, data);
    }

    public SignDataAdapter(@Nullable List<GetUserSignLog> data) {
        super(data);
    }

    public SignDataAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetUserSignLog item) {
        TextView date = holder.getView(R.id.mTextView);
        // Entries flagged by isAdd get gray text on a transparent background, and their sign flag
        // is not read.
        if (!item.isAdd()) {
            // Signed days (issign 1) get white text on the sign background drawable, and any other
            // value gets red text on transparent. Every branch sets both colour and background, so
            // a recycled cell never keeps another state's look.
            if (item.getIssign() == 1) {
                date.setTextColor(Color.parseColor("#FFFFFF"));
                date.setBackground(mContext.getResources().getDrawable(R.drawable.mine_sign_item_bg));
            } else {
                date.setTextColor(Color.parseColor("#FF6251"));
                date.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
        } else {
            date.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            date.setTextColor(Color.parseColor("#CCCCCC"));
        }
        // Shows the day of the month as plain digits.
        date.setText(String.valueOf(item.getMouthday()));
    }
}
