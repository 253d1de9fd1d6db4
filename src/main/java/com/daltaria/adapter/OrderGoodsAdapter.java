/*
 * Feeds a ListView with the goods of an order from cart details and keeps each row's notes
 * EditText indexed by position, so a caller can read the entered notes through getNotesView.
 * addData swaps in the caller's list and redraws, and getView binds image, name, attribute, count
 * and price for each row.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetGoodsCartDetails;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.tools.VHUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {

    /**
     * Set by addData to the caller's own list object; getCount treats null as zero rows.
     */
    List<GetGoodsCartDetails> list = new ArrayList<>();
    DecimalFormat decimalFormat = new DecimalFormat("0.00");//订单金额
    /**
     * Same list object that getNotesView returns, so callers read the adapter's current EditTexts
     * directly.
     */
    List<EditText> notesViews = new ArrayList<>();

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public GetGoodsCartDetails getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_goods_list_item, null);
        convertView.setOnClickListener(new OrderGoodsAdapter.onClickItem(position, parent.getContext()));
        ImageView img = VHUtil.ViewHolder.get(convertView, R.id.img);
        // Image width scales with screen width as (width - 20) / 271 * 77 in floating point,
        // truncated to int. On a 1080 px screen that is 1060 / 271 * 77 ≈ 301.2, so 301 px, and
        // the height matches for a square.
        img.getLayoutParams().width = (int) ((ScreenUtil.getScreenWidth(parent.getContext()) - 20) / 271.0 * 77);
        img.getLayoutParams().height = img.getLayoutParams().width;
        TextView name = VHUtil.ViewHolder.get(convertView, R.id.name);
        TextView salePirce = VHUtil.ViewHolder.get(convertView, R.id.salePirce);
        TextView circleName = VHUtil.ViewHolder.get(convertView, R.id.circleName);
        TextView circleNum = VHUtil.ViewHolder.get(convertView, R.id.circleNum);
        EditText notes = VHUtil.ViewHolder.get(convertView, R.id.notes);
        // The list is padded up to the index, then the entry at that index is replaced, so
        // repeated or out-of-order calls to getView keep each note at its own position.
        while (notesViews.size() <= position)
            notesViews.add(null);
        notesViews.set(position, notes);
        GlideTools.Glide(parent.getContext(), getItem(position).goodsurl, img, R.drawable.moren_icon);
        name.setText(getItem(position).goodsname);
        circleName.setText(getItem(position).goodsAttrName);
        circleNum.setText("x" + getItem(position).goodsNum);
        // groupprice is shown with two decimals, e.g. 8 becomes "¥8.00".
        salePirce.setText("¥" + decimalFormat.format(getItem(position).groupprice));
        return convertView;
    }


    class onClickItem implements View.OnClickListener {//商品点击事件
        int position;
        Context context;

        public onClickItem(int position, Context context) {
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
        }
    }

    public List<EditText> getNotesView() {
        return notesViews;
    }

    /**
     * Stores the passed list as is, without copying, and redraws every row.
     */
    public void addData(List<GetGoodsCartDetails> list) {
        this.list = list;
        OrderGoodsAdapter.this.notifyDataSetChanged();
    }
}
