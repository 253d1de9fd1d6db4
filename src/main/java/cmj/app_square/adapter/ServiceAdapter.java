/*
 * Feeds service icons to a list-style widget through the BaseAdapter view-holder pattern.
 * Collapsed mode shows at most ten cells, and when more items exist the tenth cell shows a more
 * image in place of its icon; show-all mode lists every item. Each cell click goes with its
 * position to the one listener set by setOnItemClickListener.
 */
package cmj.app_square.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.util.GlideAppUtil;

import java.util.List;

public class ServiceAdapter extends BaseAdapter {

    private boolean isShowAll;
    private List<GetServiceListResult> data;

    public ServiceAdapter(boolean isShowAll, List<GetServiceListResult> data) {
        this.isShowAll = isShowAll;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Null data gives 0. Collapsed, 15 items give 10 and 7 items give 7; in show-all mode 15
        // items give 15.
        return data != null ? (isShowAll ? data.size() : (data.size() > 10 ? 10 : data.size())) : 0;
    }

    @Override
    public GetServiceListResult getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0, so cells can only be told apart by position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated and its holder stored as the tag; a recycled row reuses that
        // holder and skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.square_layout_service_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final GetServiceListResult item = getItem(position);
        // 未展开时第10个位置显示“更多”
        if (!isShowAll && position == 9 && data.size() > 10) {
            viewHolder.mImageView.setImageResource(R.drawable.square_more);

        } else {
            GlideAppUtil.glide(parent.getContext(), item.getIcon(), viewHolder.mImageView, GlideAppUtil
                    .DEFULT_TYPE.SQUARE);

        }
        // The listener also gets position 9 for the more cell in collapsed mode, and it must be
        // set before any click, as it is called without a check.
        convertView.setOnClickListener(view -> itemClickListener.onItemClick(ServiceAdapter.this, position));
        return convertView;
    }

    private class ViewHolder {

        private ImageView mImageView;

        public ViewHolder(final View convertView) {
            this.mImageView = (ImageView) convertView.findViewById(R.id.mImageView);
        }
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Item click event interface
     */
    public interface OnItemClickListener {
        /**
         * callback method to be invoked when an item in this ServiceAdapter has been clicked.
         *
         * @param position the clicked item position
         */
        void onItemClick(ServiceAdapter adapter, int position);
    }
}
