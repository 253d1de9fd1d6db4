/*
 * Binds push-message records from the inherited mList into list rows and turns a tap into
 * navigation. Each record's content is split on "|", and the number of pieces decides which piece
 * becomes the text, which becomes the image URL, and whether a tap opens anything. sendtime is
 * turned into a relative age by time(), and each row image is resized from the screen width on
 * every bind.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.R;
import com.daltaria.base.MyBaseRecyclerAdapter;
import com.daltaria.news.NewsDetailsActivity;
import com.daltaria.responbean.GetPushListBean;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.square.ShakeActivity;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PushlistAdpter extends MyBaseRecyclerAdapter<GetPushListBean> {
	private Context context;
	Listener mListener;
	/**
	 * Pattern that sendtime must match; a string in another shape makes parsing fail in time(),
	 * and the age then falls to zero.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public PushlistAdpter(Context context, Listener listener) {
		super(context);
		this.context = context;
		mListener = listener;
    }
	/**
	 * With this constructor no listener is set.
	 */
	public PushlistAdpter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
				R.layout.layout_pushmsg_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holdert, final int position) {
		final ViewHolder holder = (ViewHolder) holdert;
         final   GetPushListBean getPushListBean=mList.get(position);
		// A null sendtime leaves the time label empty instead of calling time().
		holder.time.setText(mList.get(position).sendtime != null ? time(mList.get(position).sendtime) : "");

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.img.getLayoutParams();
		// The image is a quarter of the screen width at a 4:3 ratio. On a 1080-pixel-wide screen
		// this gives 270 by 202, since 270 × 0.75 = 202.5 is truncated.
		int imgWidth2 = ScreenUtil.getScreenWidth(mContext) / 4;
		int imgHeight2 = (int) (imgWidth2 * 0.75);
		layoutParams.width = imgWidth2;
		layoutParams.height = imgHeight2;

		// String.split drops trailing empty pieces, so "text|" counts as one piece and takes the
		// text-only branch. Any count outside 1 to 4 sets neither the text nor the image.
		switch (mList.get(position).content.split("\\|").length){
			case 1:
				holder.content.setText(mList.get(position).content);//字符串内容
				GlideTools.GlideGif("",holder.img, R.drawable.channel_pic_moren);//图片
				break;
			case 2:
				holder.content.setText(mList.get(position).content.split("\\|").length>=2?mList.get(position).content.split("\\|")[0]:"");
				GlideTools.GlideGif(mList.get(position).content.split("\\|").length>=2?mList.get(position).content.split("\\|")[1]:"",holder.img, R.drawable.channel_pic_moren);
				break;
			// With three pieces, the third is the text and only the default picture is shown. With
			// four pieces, the third is the text and the fourth is the image URL.
			case 3:
				holder.content.setText(mList.get(position).content.split("\\|").length>=3?mList.get(position).content.split("\\|")[2]:"");
				GlideTools.GlideGif("",holder.img, R.drawable.channel_pic_moren);
				break;
			case 4:
				holder.content.setText(mList.get(position).content.split("\\|").length>=4?mList.get(position).content.split("\\|")[2]:"");
				GlideTools.GlideGif(mList.get(position).content.split("\\|").length>=4?mList.get(position).content.split("\\|")[3]:"",holder.img, R.drawable.channel_pic_moren);
				break;
		}

		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Only four-piece content is navigable. The first piece is parsed as the target id
                // and the second as the push type that chooses the screen; with fewer pieces a tap
                // does nothing.
                switch (mList.get(position).content.split("\\|").length){
					case 4:
						int newsid = Integer.valueOf(mList.get(position).content.split("\\|")[0]);
						switch (Integer.valueOf(mList.get(position).content.split("\\|")[1])){
							case 4:
								Intent intent = new Intent(context, ShakeActivity.class);
								intent.putExtra("drawid", newsid);
								context.startActivity(intent);
								break;
							case 5:
							case 9:
							case 10:
							case 11:
								// these push types open nothing
								break;
							// Any other type opens news details, with the first piece passed as
							// "newsid".
							default:
								Intent newsDetails = new Intent(context, NewsDetailsActivity.class);
								newsDetails.putExtra("newsid", newsid);
								IntentUtils.getInstance().startActivity(context, newsDetails);
								break;
						}
						break;
				}
			}
		});
	}

	public interface Listener {
		public void onClick(int id);
	}


	public static class ViewHolder extends RecyclerView.ViewHolder {
 		View layout;
		ImageView img;
		TextView content;
		TextView time;

		public ViewHolder(View itemView) {
			super(itemView);
			AutoUtils.autoSize(itemView);
			layout=itemView.findViewById(R.id.layout);
			img = (ImageView) itemView.findViewById(R.id.push_image);
			content = (TextView) itemView.findViewById(R.id.push_content);
			time = (TextView) itemView.findViewById(R.id.push_time);
		}
	}

	/**
	 * Cuts the milliseconds since the parsed time into whole minutes, hours, days, 30-day months
	 * and 12-month years, and returns the largest unit whose threshold is passed. For 90 minutes
	 * ago, MinuteC is 90 and HourC is 1, so the hour label with 1 is returned. Exactly 60 minutes
	 * still returns 60 minutes, because every test is strict. A parse failure returns 0 minutes.
	 */
	String time(String updatetime) {
		long Time, MinuteC, HourC, DayC, MonthC, yearC;
		Date updatetimeDate = null;
		long current = System.currentTimeMillis();// 当前时间毫秒数
		try {
			updatetimeDate = format.parse(updatetime);
			Time = current - updatetimeDate.getTime();
		} catch (ParseException e) {
			Time = 0;
			e.printStackTrace();

		}
		MinuteC = Time / (60 * 1000);
		HourC = Time / (60 * 60 * 1000);
		DayC = Time / (24 * 60 * 60 * 1000);
		MonthC = DayC / 30;
		yearC = MonthC / 12;

		if (MonthC > 12) {
			return yearC + "年前";

		} else if (DayC > 30) {
			return MonthC + "月前";
		} else if (HourC > 24) {
			return DayC + "天前";
		} else if (MinuteC > 60) {
			return HourC + "小时前";
		} else {
			return MinuteC + "分钟前";
		}

	}
	

}
