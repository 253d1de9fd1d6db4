/*
 * Lists goods in a three-column image layout. Each row shows a picture sized from the screen
 * width, the brand or shop name, a goods title with a circle or multi-shop prefix, sale and
 * struck-through market prices, a sales count and a distance. Tapping a row opens
 * GoodsDetailsActivity for that goods id. addData replaces the backing list and refreshes.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.mall.GoodsDetailsActivity;
import com.daltaria.responbean.GetGoodsListRsp;
import com.daltaria.tools.DisplayUtil;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {

	List<GetGoodsListRsp> list;

	public GoodsAdapter() {
		list = new ArrayList<>();
	}

	@Override
	public int getCount() {
		// addData can store a null list, and that case counts as empty.
		return list != null ? list.size() : 0;
	}

	@Override
	public GetGoodsListRsp getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_list_item, null);
		}
		// A new listener is set on every getView, so a reused row opens the goods at its current
		// position.
		convertView.setOnClickListener(new onClickItem(position, parent.getContext()));
		ImageView img = VHUtil.ViewHolder.get(convertView, R.id.img);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
		// Width is the screen width minus 30dp, divided by 3, and height is three quarters of
		// that. For example, a 1080px screen at 3x density gives (1080 - 90) / 3 = 330 by 247.
		int imgWidth = (ScreenUtil.getScreenWidth(parent.getContext()) - DisplayUtil.dp2px(convertView.getContext(), (float) 30)) / 3;
		int imgHeight = (int) (imgWidth * 0.75);
		layoutParams.width = imgWidth;
		layoutParams.height = imgHeight;
		TextView name = VHUtil.ViewHolder.get(convertView, R.id.name);
		TextView salePirce = VHUtil.ViewHolder.get(convertView, R.id.salePirce);
		TextView marketPrice = VHUtil.ViewHolder.get(convertView, R.id.marketPrice);
		TextView circleName = VHUtil.ViewHolder.get(convertView, R.id.circleName);
		// setFlags replaces all the paint's flags with the strike-through flag alone.
		marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		TextView saleNumber = VHUtil.ViewHolder.get(convertView, R.id.saleNumber);
		TextView distance = VHUtil.ViewHolder.get(convertView, R.id.distance);
		GlideTools.GlideGif(getItem(position).pics, img, R.drawable.moren_icon);

		// Falls back to the shop name when the brand name is null or empty.
		if (getItem(position).brandname != null&& !getItem(position).brandname.equals("")) {
			name.setText(getItem(position).brandname);
		} else {
			name.setText(getItem(position).mshopname);
		}
		// A single-shop item gets its circle name in brackets when one is present; several shops
		// give a "【N店通用】 " prefix instead.
		if (getItem(position).shopCount == 1) {
			if (!TextUtils.isEmpty(getItem(position).bsCircleName)) {
				circleName.setText("【" + getItem(position).bsCircleName + "】" + getItem(position).goodsname);
			}else{
				circleName.setText(getItem(position).goodsname);
			}
		} else {
			circleName.setText("【" + getItem(position).shopCount + "店通用】 " + getItem(position).goodsname);
		}

		salePirce.setText("¥" + getItem(position).salePirce);
		marketPrice.setText("¥"+getItem(position).marketPrice);
		// Zero or fewer buyers shows nothing. 25000 shows "已售2.5万", dividing by 10000.0, and 350
		// shows "已售350".
		saleNumber.setText(getItem(position).buypeople > 0 ? "已售" + (getItem(position).buypeople >= 10000 ? getItem(position).buypeople / 10000.0 + "万" : getItem(position).buypeople) : "");
		// A distance of 1000000 or more hides the view; any other distance shows it.
		if (getItem(position).distance >= 1000000) {
			distance.setVisibility(View.GONE);
		} else {
			distance.setVisibility(View.VISIBLE);
			// For an integer distance of 1234, /100 truncates to 12 and /10.0 gives "1.2km";
			// values under 500, such as 499, show as "499m".
			distance.setText(getItem(position).distance >= 500 ? getItem(position).distance / 100 / 10.0 + "km" : getItem(position).distance + "m");
		}
		return convertView;
	}

	public void addData(List<GetGoodsListRsp> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	class onClickItem implements View.OnClickListener {

		int position;
		Context context;

		public onClickItem(int position, Context context) {

			this.position = position;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			// Both extras are filled with the item's goodsid.
			Intent goodsDetailsintent = new Intent(v.getContext(), GoodsDetailsActivity.class);
			goodsDetailsintent.putExtra("goodsid", getItem(position).goodsid);
			goodsDetailsintent.putExtra("coulmntype", getItem(position).goodsid);
			v.getContext().startActivity(goodsDetailsintent);
		}
	}
}
