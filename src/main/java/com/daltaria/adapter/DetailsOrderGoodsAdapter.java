/*
 * Fills a ListView-style list with the goods in one order. Each row shows a square thumbnail,
 * title, spec, quantity, a price with two decimals and an "invalid" notice when isfailure is 1.
 * addData swaps in the order's goods list and triggers a redraw. getView reuses convertView when
 * given one and sizes the image on every call.
 */
package com.daltaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.responbean.GetOnlineshopMyorderdetail;
import com.daltaria.tools.DisplayUtil;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.tools.VHUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailsOrderGoodsAdapter extends BaseAdapter {
    List<GetOnlineshopMyorderdetail.Ordergoods> list = new ArrayList<>();

    /**
     * The "0.00" pattern always shows two decimals, so 12.5 displays as "12.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public GetOnlineshopMyorderdetail.Ordergoods getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A new row is inflated only when no recycled view is passed in; otherwise the old
            // view's children are reused and overwritten below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_goods_list_item, null);
        }

        ImageView img = VHUtil.ViewHolder.get(convertView, R.id.img);
        FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) img.getLayoutParams();
        int screenWidthPx = ScreenUtil.getScreenWidth(parent.getContext());//动态获取

        // The square side is a third of the screen width minus DisplayUtil.dp2px(…, 30). On a
        // 1080px-wide screen where that call returns 90, the side is (1080 - 90) / 3 = 330px.
        int imgWidth = (screenWidthPx - DisplayUtil.dp2px(convertView.getContext(), 30)) / 3;
        int imgHeight = imgWidth;
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgParams.width = imgWidth;
        imgParams.height = imgHeight;

        TextView nameTv = VHUtil.ViewHolder.get(convertView, R.id.name);
        TextView salePirceTv = VHUtil.ViewHolder.get(convertView, R.id.salePirce);
        TextView circleNameTv = VHUtil.ViewHolder.get(convertView, R.id.circleName);
        TextView circleNumTv = VHUtil.ViewHolder.get(convertView, R.id.circleNum);
        TextView message = VHUtil.ViewHolder.get(convertView, R.id.message);

        GlideTools.GlideGif(getItem(position).goodsimg, img, R.drawable.moren_icon);

        // The "已失效" message is shown for invalid items and hidden otherwise, since rows are
        // recycled.
        if (getItem(position).isfailure == 1) {
            message.setText("已失效");
            message.setVisibility(View.VISIBLE);
        } else {
            message.setVisibility(View.GONE);
        }

        nameTv.setText(getItem(position).goodstitle);
        // The spec text is prefixed with "规格" and the quantity with "x", so buynumber 2 shows as
        // "x2".
        circleNameTv.setText("规格"+getItem(position).buyattrs);
        circleNumTv.setText("x" + getItem(position).buynumber);
        salePirceTv.setText("¥" + decimalFormat.format(getItem(position).goodsprices));
        return convertView;
    }

    public void addData(List<GetOnlineshopMyorderdetail.Ordergoods> datas) {
        // The list is replaced by reference, not copied, and getCount treats null as empty.
        this.list = datas;
        super.notifyDataSetChanged();
    }
}
