/*
 * Supplies ad entries to an AdapterView using convertView reuse with a ViewHolder. Each newly
 * inflated row picks its layout from the first item's adshowstyle: 1 selects the big-image layout
 * and any other value the small one. The title and image views are cached in the row's tag, then
 * the ad name and image are bound. setNewData swaps the list, and an optional click listener
 * receives the tapped entry.
 */
package cmj.app_news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.util.GlideAppUtil;

import java.util.List;

public class NewsAdListAdapter extends BaseAdapter {
    /**
     * Null until setNewData is called; getCount reports 0 until then.
     */
    private List<GetAdListResult> mData;
    private LayoutInflater inflater;
    private Context mContext;
    //设置绑定的ViewHolder
    private class ViewHolder {
        private ImageView imgAd;
        private TextView title;
    }

    public NewsAdListAdapter(Context mContext) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public GetAdListResult getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        GetAdListResult item = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            int layoutId;
            // The layout comes from item 0, not the current item, so all rows in one list share a
            // single layout and a recycled view always matches it.
            if (getItem(0).getAdshowstyle() == 1) {
                layoutId = R.layout.news_layout_ad_big_imgs;
            } else {
                layoutId = R.layout.news_layout_ad_small_img;
            }
            convertView = inflater.inflate(layoutId, parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.imgAd = (ImageView) convertView.findViewById(R.id.imgAd);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new click lambda is set on each bind, so a recycled row reports its current item and
        // not the one it first showed.
        if (listener != null) {
            convertView.setOnClickListener(v -> listener.onClick(item));
        }
        viewHolder.title.setText(item.getPname());

        GlideAppUtil.glideFitXY(mContext, item.getImgurl(), viewHolder.imgAd);
        return convertView;
    }

    public void setNewData(List<GetAdListResult> result) {
        this.mData = result;
        notifyDataSetChanged();
    }

    /**
     * Null until set; rows bound before then get no click handler.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(GetAdListResult bean);
    }
}
