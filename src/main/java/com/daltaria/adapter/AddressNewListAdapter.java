/*
 * Lists the user's saved addresses in a RecyclerView and lets the hosting Activity pick one.
 * notifyData hands in the list. Each row shows the receiver, phone and full address, marks the
 * default entry, and is ticked if its address ends the name string given at construction. The edit
 * icon opens the address editor, and tapping the row returns the chosen addressid to the caller
 * and closes the Activity.
 */
package com.daltaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.mall.ActivityNewAddressChange;
import com.daltaria.responbean.GetOnlineshopMyaddresslist;

import java.util.List;

public class AddressNewListAdapter extends RecyclerView.Adapter<AddressNewListAdapter.ViewHolder> {
    List<GetOnlineshopMyaddresslist> datas;
    Context context;
    /**
     * Full address text of the current choice; a row is checked when this ends with its street
     * address, e.g. a name ending in "Road 5" checks the row whose address is "Road 5". A null
     * name checks no row.
     */
    public String name;
    public AddressNewListAdapter(String name) {
        this.name=name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the first parent and reused by the click listeners, which need it to start
        // activities and, for row taps, cast it to Activity.
        if (context==null) {
            context=parent.getContext();
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_address_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetOnlineshopMyaddresslist bean = datas.get(position);
        holder.name.setText(bean.receivename);
        holder.phone.setText(bean.mobilephone);
        holder.address.setText(bean.province + " " + bean.city + " " + bean.county + " " + bean.address);
        // Both branches set the state because views are recycled; otherwise a row reused from a
        // default address would keep the tag.
        if (bean.isdefault==1) {
            holder.is_moren.setVisibility(View.VISIBLE);
        }else {
            holder.is_moren.setVisibility(View.GONE);
        }
        if (name!=null&&name.endsWith(bean.address)) {
            holder.is_select.setChecked(true);
        }else {
            holder.is_select.setChecked(false);
        }
        holder.xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ActivityNewAddressChange.class);
                intent.putExtra("GetUserAddressListBean",bean);
                context.startActivity(intent);//修改地址
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Result code 0 is the value of RESULT_CANCELED; the choice is carried only in the
                // addressid extra.
                intent.putExtra("addressid",bean.addressid);
                ((Activity)context).setResult(0,intent);
                ((Activity)context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is null until notifyData is first called, so the adapter reports no rows before
        // then.
        return  datas == null ? 0 : datas.size();
    }

    public void notifyData(List<GetOnlineshopMyaddresslist> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, phone,is_moren,address;
        ImageView xiugai;
        CheckedTextView is_select;
        View layout;
        public ViewHolder(View item) {
            super(item);
            is_select=(CheckedTextView) item.findViewById(R.id.is_select);
            name = (TextView) item.findViewById(R.id.name);
            phone = (TextView) item.findViewById(R.id.phone);
            is_moren=(TextView) item.findViewById(R.id.is_moren);
            address=(TextView) item.findViewById(R.id.address);
            xiugai = (ImageView) item.findViewById(R.id.xiugai);
            layout = item;
        }

    }
}
