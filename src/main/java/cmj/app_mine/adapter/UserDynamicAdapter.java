/*
 * Binds a user's activity records in one of two row layouts chosen by the type given at
 * construction. Type 1 expects a layout with mImageView, mType, mName and mTimeState. Any other
 * type expects a layout with type, time, title, imageView and message. The caller must pair type
 * with a layoutResId that holds the matching view ids.
 */
package cmj.app_mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserDynamicAdapter extends BaseQuickAdapter<GetUserDynamicResult, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime and checked on every bind.
     */
    private int type;

    public UserDynamicAdapter(int type, int layoutResId) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper,  GetUserDynamicResult item) {
        if (type == 1) {
            GlideAppUtil.glideRounded(mContext, item.getListimg(), ((ImageView) helper.getView(R.id.mImageView)),
                    GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO, 8);
            // conntype 2 gives "投票" and 3 gives "调查". Any other value, including 1, gives "报名".
            helper.setText(R.id.mType, item.getConntype() == 2 ? "投票" : (item.getConntype() == 3 ? "调查" : "报名"))
                    .setText(R.id.mName, item.getTitle())
                    .setText(R.id.mTimeState, TimeType.time(item.getDotime())
                            + "|" + (item.getActivestate() == 1 ? "已结束" : "进行中"));
        } else {
            helper.setText(R.id.type, item.getDowhat())
                    .setText(R.id.time, TimeType.time(item.getDotime()))
                    .setText(R.id.title,(item.getConntype() == 1 || item.getConntype() == 5) ? item.getBodys() : item.getTitle());
            ImageView imageView = ((ImageView) helper.getView(R.id.imageView));
            // The image comes from listimg only when it is longer than 10 characters. Otherwise it
            // comes from the first showimgs entry. With neither, the view is hidden. Each branch
            // sets visibility explicitly because views are recycled.
            if (item.getListimg()!=null && item.getListimg().length()>10) {
                imageView.setVisibility(View.VISIBLE);
                GlideAppUtil.glide(mContext, item.getListimg(), imageView, GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO);
            } else if (item.getShowimgs() != null && item.getShowimgs().size() > 0) {
                imageView.setVisibility(View.VISIBLE);
                GlideAppUtil.glide(mContext, item.getShowimgs().get(0), imageView, GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO);
            } else {
                imageView.setVisibility(View.GONE);
            }

            TextView message = (TextView) helper.getView(R.id.message);
            // The reply line is shown only for a non-empty replaybody and hidden otherwise, so a
            // recycled row never shows an older reply.
            if (item.getReplaybody() != null && item.getReplaybody().length() > 0) {
                message.setVisibility(View.VISIBLE);
                message.setText(item.getReplaybody());
            } else {
                message.setVisibility(View.GONE);
            }
        }
    }
}
