/*
 * Lists addresses for picking one. Each row shows recipient, phone and full address, a default
 * marker when isdefault is 1, and a checkbox that is ticked when the address id equals the stored
 * one.
 */
package cmj.app_mine.adapter;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectAddressAdapter extends BaseQuickAdapter<GetAddressDetailsResult, BaseViewHolder> {
    /**
     * Starts at 0, so no row is ticked unless an address has id 0.
     */
    private int addressid;


    public SelectAddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SelectAddressAdapter() {
        this(R.layout.mine_layout_select_address_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetAddressDetailsResult item) {

        holder.setText(R.id.mName, "收件人：" + item.getReceivename());
        holder.setVisible(R.id.mDefault, item.getIsdefault() == 1);
        holder.setText(R.id.mPhone, item.getMobilephone());
        holder.setText(R.id.mAddress, "收货地址：" + item.getProvince() + item.getCity() + item.getCounty() + item.getAddress());
        holder.setChecked(R.id.mSelect, addressid == item.getAddressid());
    }

    /**
     * Only stores the id; the checkboxes show it the next time rows are bound, for example after a
     * data-change notification.
     */
    public void setSelectAddressid(int addressid) {
        this.addressid = addressid;
    }
}
