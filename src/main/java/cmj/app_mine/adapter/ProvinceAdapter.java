/*
 * Generic list for choosing a region entry, whose rows may hold province records, city records or
 * plain strings. The name shows in red on the selected row and in black otherwise.
 * setSelectPosition moves the highlight by refreshing only the old row and the new row.
 */
package cmj.app_mine.adapter;

import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.AreasData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProvinceAdapter<T>  extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * The value -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectPosition = -1;

    public ProvinceAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ProvinceAdapter() {
        this(R.layout.mine_layout_province_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        TextView name = holder.getView(R.id.mName);
        // The highlight follows the adapter position, not the item, so replacing the data keeps
        // the same index red.
        if (selectPosition == holder.getAdapterPosition()){
            name.setTextColor(mContext.getResources().getColor(R.color.base_red_light));
        }else {
            name.setTextColor(mContext.getResources().getColor(R.color.base_title_black));
        }
        // The name is read by runtime type; an item of any other type gets no text set here.
        if (item instanceof AreasData){
            name.setText(((AreasData) item).getName());

        }else if (item instanceof  AreasData.CitysBean){
            name.setText(((AreasData.CitysBean) item).getName());

        }else if (item instanceof String){
            name.setText((String)item);
        }

    }

    public void setSelectPosition(int position) {
        int lastPosition = selectPosition;
        selectPosition = position;
        notifyItemChanged(lastPosition);
        notifyItemChanged(selectPosition);
    }
}
