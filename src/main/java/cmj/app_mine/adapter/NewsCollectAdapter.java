/*
 * Lists the user's saved articles with a rounded thumbnail, a title, and a line joining the
 * formatted add time to a type label. It can also show or hide a selection box on every row at
 * once. convert reads isVisiable on each bind, so setSelectVisiable stores the flag and then
 * refreshes all rows. getSelectVisiable lets the screen read the current mode.
 */
package cmj.app_mine.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsCollectAdapter extends BaseQuickAdapter<GetNewsCollectResult, BaseViewHolder> {
    /**
     * Starts false, so rows begin without selection boxes.
     */
    private boolean isVisiable = false;


    public NewsCollectAdapter( int layoutResId) {
        super(layoutResId);
    }


    public NewsCollectAdapter(int layoutResId, @Nullable List<GetNewsCollectResult> data) {
        super(layoutResId, data);

    }

    public NewsCollectAdapter(@Nullable List<GetNewsCollectResult> data) {
        super(data);

    }

    public NewsCollectAdapter() {
        this(R.layout.mine_layout_news_collect_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetNewsCollectResult item) {
        GlideAppUtil.glideRounded(mContext, item.getListimg(), (ImageView) holder.getView(R.id.image), GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO, 6);
        holder.setText(R.id.title, item.getConntitle());
        // The time and label are joined with no space because each non-empty label already starts
        // with ' | '; type 0 adds ' | 新闻' after the time.
        holder.setText(R.id.type, TimeType.time(item.getAddtime()) + getTypeName(item.getConnecttype()));
        // The count view is hidden on every row of this list.
        holder.setVisible(R.id.num, false);
        // setGone shows the view when passed true and hides it when passed false, so the box
        // follows isVisiable directly.
        holder.setGone(R.id.mSelect, isVisiable);
    }


    /**
     * Turning the boxes on or off stores the flag and triggers a full refresh, so rows already
     * bound update at once.
     */
    public void setSelectVisiable(boolean isSelectVisiable) {
        this.isVisiable = isSelectVisiable;
        notifyDataSetChanged();

    }

    public boolean getSelectVisiable() {
        return isVisiable;
    }


    /**
     * Maps article type codes to a suffix. Codes 0, 6, 17 and 18 have labels; any other code gives
     * an empty string, so only the time shows.
     */
    private String getTypeName(int articleType) {
        String typeName;
        switch (articleType) {
            case 0:
                typeName = " | 新闻";
                break;
            case 6:
                typeName = " | 图集";
                break;
            case 17:
                typeName = " | 政务咨询";
                break;
            case 18:
                typeName = " | 政务问答";
                break;
            default:
                typeName = "";
                break;
        }
        return typeName;
    }
}
