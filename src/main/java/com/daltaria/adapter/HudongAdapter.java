/*
 * Binds a list of live-speak entries to a RecyclerView. Each row shows the poster's name, a
 * trimmed time, HTML text and an avatar, plus a block for the first entry of its nextreply list
 * with text, a tag, up to three image slots, a video thumbnail and a voice clip. Taps open
 * ShowPicDetailActivity or DanVideoActivity, or show a ZhiboChoiceDialog that reports the row
 * position back through the constructor's callback. Voice playback is shared state: players caches
 * a MediaPlayer per audio URL, current_player holds the last one started, and voicePosition marks
 * the row whose toggle may show as checked. Every rebind reads that state to set the check mark,
 * so code that changes it calls notifyDataSetChanged afterwards.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.dialog.ZhiboChoiceDialog;
import com.daltaria.live.view.ExpressionUtil;
import com.daltaria.responbean.GetLiveSpeakRsp;
import com.daltaria.square.DanVideoActivity;
import com.daltaria.square.ShowPicDetailActivity;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HudongAdapter extends RecyclerView.Adapter<HudongAdapter.ViewHolder> {


	/**
	 * Replaced whole by addData. getItem and getItemCount read it, and listeners look rows up by
	 * position at click time, so a click after addData reads the new list at that index.
	 */
	ArrayList<GetLiveSpeakRsp> array = new ArrayList<GetLiveSpeakRsp>();
	Context context;
	View view;
	/**
	 * Row of the most recently clicked voice toggle, -1 until the first click; only this row's
	 * toggle can come back checked on rebind.
	 */
	int voicePosition = -1;
	/**
	 * Player last created by voiceListener. It is stopped and cleared when still playing at
	 * addData or at the next voice click, and released by unregisterAdapterDataObserver and
	 * setStopVoice.
	 */
	MediaPlayer current_player;
	ZhiboChoiceDialog.ZhiboChoiceOnClick choiceOnClick;
	/**
	 * Keyed by audio URL, the first comma-separated part of a reply's audio field. Entries stay
	 * here after their player completes and is released; setStopVoice swaps in an empty map.
	 */
	HashMap<String, MediaPlayer> players;

	public HudongAdapter(ZhiboChoiceDialog.ZhiboChoiceOnClick choiceOnClick) {
		this.choiceOnClick = choiceOnClick;
		players = new HashMap<String, MediaPlayer>();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stored for the listeners created in onBindViewHolder, which use it to open the dialog
		// and the video screen.
		context = parent.getContext();
		view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hudong, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	public GetLiveSpeakRsp getItem(int position) {

		// Returns null only for an empty list; a position past the end of a non-empty list throws
		// IndexOutOfBoundsException, and onBindViewHolder dereferences the result without a check.
		return array.size() > 0 ? array.get(position) : null;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {

		holder.zhibo_name.setText(getItem(position).username);
		// Needs at least 19 characters. It takes characters 5 to 15 and turns dashes into slashes,
		// so a value shaped yyyy-MM-dd HH:mm:ss becomes MM/dd HH:mm; shorter values leave the time
		// empty.
		holder.zhibo_time.setText(getItem(position).speaktime.length() >= 19 ? getItem(position).speaktime.substring(5, 16).replace("-", "/") : "");
		holder.zhibo_content.setText(Html.fromHtml(getItem(position).getLivespeak()));
		GlideTools.GlideRound(getItem(position).portrait, holder.headImg, R.drawable.pinglun_photo);
		// The position is fixed at bind time, and the dialog hands that same position to
		// choiceOnClick.
		holder.itemView.setOnClickListener(new zhiboOnClickListener(context, position));
		// All child views are hidden for both a null and an empty reply list, because a recycled
		// holder may still show the previous row's reply.
		if (getItem(position).nextreply == null) {

			holder.child_layout.setVisibility(View.GONE);
			holder.child_zhibo_item1.setVisibility(View.GONE);
			holder.child_layout2.setVisibility(View.GONE);
			holder.child_layout3.setVisibility(View.GONE);
		} else {
			if (getItem(position).nextreply.size() == 0) {


				holder.child_layout.setVisibility(View.GONE);
				holder.child_zhibo_item1.setVisibility(View.GONE);
				holder.child_layout2.setVisibility(View.GONE);
				holder.child_layout3.setVisibility(View.GONE);
			} else {
				// Only the first reply, index 0, is rendered even when nextreply holds more.
				holder.child_layout.setVisibility(View.VISIBLE);
				// Matches "/:" followed by one to eight printable ASCII characters other than a
				// space or a slash, and is passed to ExpressionUtil along with the reply text.
				String zhengze = "/:[\\x21-\\x2E\\x30-\\x7E]{1,8}";
				SpannableStringBuilder spannableString = ExpressionUtil.getExpressionString(context, getItem(position).nextreply.get(0).livespeak, zhengze);
				holder.child_content.setText(spannableString);
				if (TextUtils.isEmpty(holder.child_content.getText()))
					holder.child_content.setVisibility(View.GONE);
				else
					holder.child_content.setVisibility(View.VISIBLE);
				// This tag follows the parent item's usertype, not the reply's, and types 1 and 2
				// show it. Integer.parseInt throws on a null or non-numeric value.
				int usertype = Integer.parseInt(getItem(position).usertype);
				switch (usertype) {
					case 1:
						holder.child_zhiboTag.setVisibility(View.VISIBLE);
						break;
					case 2:
						holder.child_zhiboTag.setVisibility(View.VISIBLE);
						break;

					default:
						holder.child_zhiboTag.setVisibility(View.GONE);
						break;
				}
				// Types 1 and 2 put a role label before the name, and 3 and 4 show the bare name.
				// Other values leave the text as it was, and a non-numeric value throws
				// NumberFormatException.
				switch (Integer.parseInt(getItem(position).nextreply.get(0).usertype)) {
					case 1:
						holder.childName.setText("【主持人】" + getItem(position).nextreply.get(0).username);
						break;
					case 2:
						holder.childName.setText("【嘉宾】" + getItem(position).nextreply.get(0).username);
						break;
					case 3:
						holder.childName.setText(getItem(position).nextreply.get(0).username);
						break;
					case 4:
						holder.childName.setText(getItem(position).nextreply.get(0).username);
						break;
				}

				holder.childName.setTextColor(context.getResources().getColor(R.color.squaregry));

				List<String[]> image = getItem(position).nextreply.get(0).getImage();
				// Reset on every bind. itemTag[5] marks more than three images, and the holder may
				// be recycled from such a row.
				holder.itemTag[5].setVisibility(View.GONE);
				// Slots follow the count: one image uses slot 0, two use slots 1 and 2, and three
				// or more use slots 3 to 5. With five images, slots 3 to 5 show images 0 to 2 and
				// itemTag[5] is shown; the rest open only in the detail screen.
				if (image.size() == 0) {
					holder.child_zhibo_item1.setVisibility(View.GONE);
					holder.child_layout2.setVisibility(View.GONE);
					holder.child_layout3.setVisibility(View.GONE);
				} else if (image.size() == 1) {
					holder.child_zhibo_item1.setVisibility(View.VISIBLE);
					holder.child_layout2.setVisibility(View.GONE);
					holder.child_layout3.setVisibility(View.GONE);

					GlideTools.GlideGif(image.get(0)[0], holder.itemImg[0], R.drawable.banner_default);
					// The last argument is the image's index in the reply's list, which
					// imgOnClickListener passes on as the starting picture.
					holder.itemImg[0].setOnClickListener(new imgOnClickListener(context, position, 0));

				} else if (image.size() == 2) {
					holder.child_layout2.setVisibility(View.VISIBLE);
					holder.child_zhibo_item1.setVisibility(View.GONE);
					holder.child_layout3.setVisibility(View.GONE);

					GlideTools.GlideGif(image.get(0)[0], holder.itemImg[1], R.drawable.gallery_list_default);
					GlideTools.GlideGif(image.get(1)[0], holder.itemImg[2], R.drawable.gallery_list_default);
					holder.itemImg[1].setOnClickListener(new imgOnClickListener(context, position, 0));
					holder.itemImg[2].setOnClickListener(new imgOnClickListener(context, position, 1));

				} else if (image.size() == 3) {
					holder.child_layout3.setVisibility(View.VISIBLE);
					holder.child_layout2.setVisibility(View.GONE);
					holder.child_zhibo_item1.setVisibility(View.GONE);

					GlideTools.GlideGif(image.get(0)[0], holder.itemImg[3], R.drawable.moren_icon);
					GlideTools.GlideGif(image.get(1)[0], holder.itemImg[4], R.drawable.moren_icon);
					GlideTools.GlideGif(image.get(2)[0], holder.itemImg[5], R.drawable.moren_icon);
					holder.itemImg[3].setOnClickListener(new imgOnClickListener(context, position, 0));
					holder.itemImg[4].setOnClickListener(new imgOnClickListener(context, position, 1));
					holder.itemImg[5].setOnClickListener(new imgOnClickListener(context, position, 2));
				} else {
					holder.child_layout3.setVisibility(View.VISIBLE);
					holder.child_layout2.setVisibility(View.GONE);
					holder.child_zhibo_item1.setVisibility(View.GONE);

					holder.itemTag[5].setVisibility(View.VISIBLE);

					GlideTools.GlideGif(image.get(0)[0], holder.itemImg[3], R.drawable.moren_icon);
					GlideTools.GlideGif(image.get(1)[0], holder.itemImg[4], R.drawable.moren_icon);
					GlideTools.GlideGif(image.get(2)[0], holder.itemImg[5], R.drawable.moren_icon);
					holder.itemImg[3].setOnClickListener(new imgOnClickListener(context, position, 0));
					holder.itemImg[4].setOnClickListener(new imgOnClickListener(context, position, 1));
					holder.itemImg[5].setOnClickListener(new imgOnClickListener(context, position, 2));
				}

				if (getItem(position).nextreply.get(0).getVideo().size() == 0) {
					holder.videoPlaylayout.setVisibility(View.GONE);
				} else {
					holder.videoPlaylayout.setVisibility(View.VISIBLE);
					GlideTools.GlideGif(getItem(position).nextreply.get(0).speakvideoimg, holder.imgVideoPlayBg, R.drawable.banner_default);
					// Only the first string of the first video entry is played; the thumbnail
					// comes from speakvideoimg, not from the video list.
					holder.videoPlaylayout.setOnClickListener(new onImgVideoPlayClick(context, getItem(position).nextreply.get(0).getVideo().get(0)[0]));
				}

				String voice = getItem(position).nextreply.get(0).audio;
				String[] sourceStrArray = new String[0];
				if (TextUtils.isEmpty(voice)) {
					holder.zhiboVoice_Layout.setVisibility(View.GONE);
				} else {
					// Only the first comma-separated part is used, both as the playback URL and as
					// the key into players.
					sourceStrArray = voice.split(",");
					holder.zhiboVoice_Layout.setVisibility(View.VISIBLE);
				}
				// audiolength holds milliseconds as text; formatLongToTimeStr turns it into
				// minutes and seconds.
				if (!TextUtils.isEmpty(getItem(position).nextreply.get(0).audiolength))
					holder.zhibo_voice_timer.setText(formatLongToTimeStr(getItem(position).nextreply.get(0).audiolength));
				if (sourceStrArray.length > 0) {
					MediaPlayer myplayer = players.get(sourceStrArray[0]);
					System.out.println("4=" + myplayer);
					// Player state sets the check mark only for the row clicked last; every other
					// row is unchecked.
					if (voicePosition == position) {
						if (myplayer != null) {
							boolean isPlaying = false;
							// isPlaying throws IllegalStateException on a released player, which
							// is the state mpOnCompletionListener leaves behind in players; the
							// catch counts that as not playing.
							try {
								isPlaying = myplayer.isPlaying();
							} catch (IllegalStateException e) {
								myplayer = new MediaPlayer();

							}
							System.out.println("5=" + isPlaying);
							if (isPlaying)
								holder.zhibo_voice.setChecked(true);
							else
								holder.zhibo_voice.setChecked(false);
						} else {
							holder.zhibo_voice.setChecked(false);
						}
					} else {
						holder.zhibo_voice.setChecked(false);
					}

					// The row layout and the toggle each get their own listener, bound to the same
					// toggle, URL and position, so either one starts or stops the clip.
					holder.zhiboVoice_Layout.setOnClickListener(new voiceListener(holder.zhibo_voice, sourceStrArray[0], position));
					holder.zhibo_voice.setTag(position);
					holder.zhibo_voice.setOnClickListener(new voiceListener(holder.zhibo_voice, sourceStrArray[0], position));
				}
			}


		}
	}


	@Override
	public int getItemCount() {
		// array changes only through addData, so this check covers a null list passed there.
		return array != null ? array.size() : 0;
	}


	/**
	 * Keeps the caller's list as the new data. If isPlaying throws, current_player is swapped for
	 * a fresh idle player that reports not playing; a clip still playing is stopped and released
	 * before every row is rebound.
	 */
	public void addData(ArrayList<GetLiveSpeakRsp> array) {

		this.array = array;
		if (current_player != null) {
			boolean flag = false;
			try {
				flag = current_player.isPlaying();
			} catch (IllegalStateException e) {
				current_player = null;
				current_player = new MediaPlayer();

			}
			if (flag) {

				current_player.stop();
				current_player.release();
				current_player = null;
			}
		}
		notifyDataSetChanged();
	}


	/**
	 * Caches the views of layout_hudong and sizes the image slots once from the screen width, so
	 * binding only sets content and visibility.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {


		LinearLayout child_layout2, child_layout3;
		FrameLayout child_zhibo_item1, child_zhibo_item2, child_zhibo_item3, child_zhibo_item4, child_zhibo_item5, child_zhibo_item6;
		TextView[] itemTag;
		ImageView[] itemImg;
		FrameLayout child_layout;
		TextView zhibo_name, zhibo_time, zhibo_content;
		ImageView headImg;
		TextView childName, child_content;
		ImageView child_zhiboTag, videoPlay;
		FrameLayout videoPlaylayout;
		ImageView imgVideoPlayBg;
		LinearLayout zhiboVoice_Layout;
		CheckedTextView zhibo_voice;
		TextView zhibo_voice_timer;

		public ViewHolder(View itemView) {
			super(itemView);
			child_layout2 = (LinearLayout) itemView.findViewById(R.id.child_layout2);
			child_layout3 = (LinearLayout) itemView.findViewById(R.id.child_layout3);
			child_zhibo_item1 = (FrameLayout) itemView.findViewById(R.id.child_zhibo_item1);
			child_zhibo_item2 = (FrameLayout) itemView.findViewById(R.id.child_zhibo_item2);
			child_zhibo_item3 = (FrameLayout) itemView.findViewById(R.id.child_zhibo_item3);
			child_zhibo_item4 = (FrameLayout) itemView.findViewById(R.id.child_zhibo_item4);
			child_zhibo_item5 = (FrameLayout) itemView.findViewById(R.id.child_zhibo_item5);
			child_zhibo_item6 = (FrameLayout) itemView.findViewById(R.id.child_zhibo_item6);

			// The order here defines the indexes onBindViewHolder uses: 0 is the single-image
			// slot, 1 and 2 the pair, 3 to 5 the triple.
			FrameLayout[] flLayout = {child_zhibo_item1, child_zhibo_item2, child_zhibo_item3, child_zhibo_item4, child_zhibo_item5, child_zhibo_item6};
			itemTag = new TextView[flLayout.length];
			itemImg = new ImageView[flLayout.length];


			for (int i = 0; i < flLayout.length; i++) {

				itemTag[i] = (TextView) flLayout[i].findViewById(R.id.itemTag);
				itemImg[i] = (ImageView) flLayout[i].findViewById(R.id.itemImg);
				FrameLayout.LayoutParams img_params = (FrameLayout.LayoutParams) itemImg[i].getLayoutParams();
				img_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				// On a 1080-pixel-wide screen the heights come to 490 for slot 0, 360 for slots 1
				// and 2, and 337 for slots 3 to 5.
				if (i == 0) {
					img_params.height = (int) (ScreenUtil.getScreenWidth(itemView.getContext()) / 2.2);
				} else {
					if (i > 0 && i < 3)
						img_params.height = ScreenUtil.getScreenWidth(itemView.getContext()) / 3;
					else
						img_params.height = (int) (ScreenUtil.getScreenWidth(itemView.getContext()) / 3.2);
				}
			}

			child_layout = (FrameLayout) itemView.findViewById(R.id.child_layout);

			zhibo_name = (TextView) itemView.findViewById(R.id.zhibo_name);
			zhibo_time = (TextView) itemView.findViewById(R.id.zhibo_time);
			zhibo_content = (TextView) itemView.findViewById(R.id.zhibo_content);
			headImg = (ImageView) itemView.findViewById(R.id.headImg);

			childName = (TextView) itemView.findViewById(R.id.childName);
			child_content = (TextView) itemView.findViewById(R.id.child_content);
			child_zhiboTag = (ImageView) itemView.findViewById(R.id.child_zhiboTag);

			LinearLayout.LayoutParams headLayoutParams = (LinearLayout.LayoutParams) headImg.getLayoutParams();
			// The avatar is made square at the placeholder drawable's intrinsic width, so loaded
			// portraits take the placeholder's size.
			headLayoutParams.width = ContextCompat.getDrawable(itemView.getContext(), R.drawable.pinglun_photo).getIntrinsicWidth();
			headLayoutParams.height = headLayoutParams.width;

			videoPlay = (ImageView) itemView.findViewById(R.id.videoPlay);
			videoPlaylayout = (FrameLayout) itemView.findViewById(R.id.videoPlaylayout);
			imgVideoPlayBg = (ImageView) itemView.findViewById(R.id.imgVideoPlayBg);

			FrameLayout.LayoutParams imgLayoutParams = (FrameLayout.LayoutParams) imgVideoPlayBg.getLayoutParams();
			imgLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// The video thumbnail's height is screen width divided by 1.8, which gives 600 pixels
			// on a 1080-pixel-wide screen.
			imgLayoutParams.height = (int) (ScreenUtil.getScreenWidth(itemView.getContext()) / 1.8);


			zhiboVoice_Layout = (LinearLayout) itemView.findViewById(R.id.zhiboVoice_Layout);
			zhibo_voice = (CheckedTextView) itemView.findViewById(R.id.zhibo_voice);

			zhibo_voice_timer = (TextView) itemView.findViewById(R.id.zhibo_voice_timer);
		}

	}


	/**
	 * Takes milliseconds as a decimal string and returns mm'ss''. For example, 75000 becomes 75
	 * seconds, split into 1 minute 15 seconds, giving 01'15''. Minutes above 60 are reduced modulo
	 * 60, so 61 minutes shows as 01, and non-numeric input throws NumberFormatException.
	 */
	private static String formatLongToTimeStr(String timer) {
		int minute = 0;
		int second = Integer.parseInt(timer) / 1000;

		if (second >= 60) {

			minute = second / 60;
			second = second % 60;
		}
		if (minute > 60)
			minute = minute % 60;
		return getTwoLength(minute) + "'" + getTwoLength(second) + "''";
	}

	private static String getTwoLength(int data) {
		// Pads 0 to 9 with a leading zero; 10 and above pass through unchanged.
		return data < 10 ? "0" + data : "" + data;
	}

	/**
	 * Starts or stops one reply's clip. A new instance is created on each bind with the row's
	 * toggle, URL and position.
	 */
	class voiceListener implements View.OnClickListener {
		String url;
		CheckedTextView check;
		int position;

		public voiceListener(CheckedTextView view, String voiceUrl, int position) {
			url = voiceUrl;
			check = view;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Set first, so the rebind triggered below restores the check mark only for this row.
			voicePosition = position;
			// A clip that is still playing, this row's included, is stopped and released before
			// anything new starts, so a new clip does not overlap it.
			if (current_player != null) {
				boolean bool = false;
				try {
					bool = current_player.isPlaying();
				} catch (IllegalStateException e) {
					current_player = null;
					current_player = new MediaPlayer();

				}
				System.out.println("6=" + bool);
				if (bool) {

					current_player.stop();
					current_player.release();
					current_player = null;
				}
				notifyDataSetChanged();
			}
			// The toggle picks the action: checked after toggling starts playback, unchecked
			// leaves the clip stopped by the block above.
			check.toggle();

			MediaPlayer mp = null;
			if (players != null)
				mp = players.get(url);

			System.out.println("2=" + mp);
			System.out.println("3=" + current_player);
			if (check.isChecked()) {
				// Each branch leaves mp null, so every start builds a new player from the URL
				// instead of reusing the cached one.
				if (current_player != mp) {
					if (current_player != null) {
						mp = null;
						current_player = null;
					}
				}

				if (mp != null) {
					mp = null;
				}
				if (mp == null) {
					// MediaPlayer.create returns null when preparation fails. The seekTo and start
					// calls below run only when it succeeded.
					mp = MediaPlayer.create(App.getInstance(), Uri.parse(url));
					// The player cached for this URL before is replaced, so it is released.
					MediaPlayer old = players.put(url, mp);
					if (old != null) old.release();
					current_player = mp;
				}
				if (mp != null) {
					mp.seekTo(0);
					mp.start();
				}
			} else {
				mp = null;
			}
			if (mp != null) {
				// Attached only to a player that was just started.
				mp.setOnCompletionListener(new mpOnCompletionListener(check));
			}
		}

	}

	/**
	 * When a clip ends, this unchecks its toggle, rebinds all rows, then stops and releases the
	 * player. The released player stays in players and in current_player.
	 */
	class mpOnCompletionListener implements MediaPlayer.OnCompletionListener {
		CheckedTextView voiceCheck;

		public mpOnCompletionListener(CheckedTextView voiceCheck) {
			this.voiceCheck = voiceCheck;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			voiceCheck.setChecked(false);
			HudongAdapter.this.notifyDataSetChanged();
			if (mp != null) {
				mp.stop();
				mp.release();
			}
		}

	}


	class imgOnClickListener implements View.OnClickListener {

		int clickPosition;
		Context context;
		int position;

		public imgOnClickListener(Context context, int position, int clickPosition) {
			this.context = context;
			this.position = position;
			this.clickPosition = clickPosition;
		}

		@Override
		public void onClick(View arg0) {

			// Builds the full URL list from the first reply's images at click time, taking the
			// first string of each entry, so the detail screen can page through all of them,
			// including those past the three shown.
			String[] array = null;
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < getItem(position).nextreply.get(0).getImage().size(); i++) {


				array = getItem(position).nextreply.get(0).getImage().get(i);
				list.add(array[0]);

			}

			Log.d("CH", JSON.toJSONString(list));

			Intent intent = new Intent(arg0.getContext(), ShowPicDetailActivity.class);
			intent.putStringArrayListExtra("showpics", list);
			// clickPosition is the index of the tapped image within that list.
			intent.putExtra("clickPosition", clickPosition);
			arg0.getContext().startActivity(intent);

		}

	}

	class zhiboOnClickListener implements View.OnClickListener {

		Context context;
		int position;

		public zhiboOnClickListener(Context context, int position) {
			this.context = context;
			this.position = position;

		}

		@Override
		public void onClick(View arg0) {
			ZhiboChoiceDialog dialog;
			// Users can delete only their own comments, and the dialog then has no reply option.
			// Everyone else gets reply and report options.
			if (App.getInstance().getUser_2() != null && App.getInstance().getUser_2().userid == getItem(position).userid) {
				dialog = new ZhiboChoiceDialog(context, null, "删除评论", choiceOnClick, position);
				dialog.show();
			} else {
				dialog = new ZhiboChoiceDialog(context, "回复", "举报", choiceOnClick, position);
				dialog.show();
			}

		}

	}

	@Override
	public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
		// Releases the player when an observer detaches, as happens when the RecyclerView drops
		// this adapter.
		if (current_player != null)
			current_player.release();
		super.unregisterAdapterDataObserver(observer);
	}

	public void setStopVoice() {
		if (current_player != null) {
			current_player.release();
		}
		// A fresh map drops every cached player, so the rebind finds none and shows every toggle
		// unchecked.
		players = new HashMap<String, MediaPlayer>();
		notifyDataSetChanged();
	}

	/**
	 * 图片视频播放事件
	 */
	class onImgVideoPlayClick implements View.OnClickListener {
		String path;
		Context context;

		public onImgVideoPlayClick(Context context, String path) {
			this.path = path;
			this.context = context;
		}

		@Override
		public void onClick(View arg0) {
			// path is the first string of the reply's first video entry, sent as the videoPath
			// extra.
			Intent videoIntent = new Intent(context, DanVideoActivity.class);
			videoIntent.putExtra("videoPath", path);
			context.startActivity(videoIntent);
		}
	}
}
