/*
 * Lists saved addresses with recipient, phone and full address, plus a default checkbox and delete
 * and edit buttons whose taps reach the hosting screen's child-click listener. Until
 * setSelectPosition is called, each checkbox mirrors that address's default flag; after that, only
 * the selected row is checked.
 */
package cmj.app_mine.adapter;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ManageAddressAdapter extends BaseQuickAdapter<GetAddressDetailsResult, BaseViewHolder> {
    /**
     * The value -1 means nothing has been chosen here yet, so convert falls back to each item's
     * isdefault flag.
     */
    private int selectPosition = -1;


    public ManageAddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ManageAddressAdapter() {
        this(R.layout.mine_layout_manage_address_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetAddressDetailsResult item) {
        holder.setText(R.id.mName, "收件人：" + item.getReceivename());
        holder.setText(R.id.mPhone, item.getMobilephone());
        // Province, city, county and street are joined with no separators.
        holder.setText(R.id.mAddress, "收货地址：" + item.getProvince()+item.getCity()+item.getCounty()+item.getAddress());
        if (selectPosition >= 0) {
            holder.setChecked(R.id.mDefault, holder.getAdapterPosition() == selectPosition);
        } else {
            holder.setChecked(R.id.mDefault, item.getIsdefault() == 1);
        }
        holder.addOnClickListener(R.id.mDefault)
                .addOnClickListener(R.id.mDel)
                .addOnClickListener(R.id.mEdit);
    }


    /**
     * Refreshes both the old and the new row, so the old check clears and the new one appears
     * without rebinding the whole list.
     */
    public void setSelectPosition(int position) {
        int lastPosition = selectPosition;
        selectPosition = position;
        notifyItemChanged(lastPosition);
        notifyItemChanged(selectPosition);
    }
}
