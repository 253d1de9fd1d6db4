/*
 * Shows a list of live-stream posts in a RecyclerView: each row has the author label, a short
 * time, text with expression tokens, image tiles, a quoted reply, a video thumbnail and a voice
 * clip. addData replaces the backing list and, for the first page, sorts it newest first.
 * onBindViewHolder then rebuilds each recycled row from the post at that position. Click listeners
 * open an image viewer, a video screen or a choice dialog. Voice playback uses three fields:
 * voiceListener and mpOnCompletionListener change current_player, players and voicePosition, and
 * binding reads them to set each row's play toggle.
 */
package com.daltaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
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
import com.daltaria.square.ZhiboFragment;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class ZhiboAdapter extends RecyclerView.Adapter<ZhiboAdapter.ViewHolder> {

    /**
     * Set in onCreateViewHolder, so onBindViewHolder and the listeners it creates depend on a
     * holder having been created first; RecyclerView always creates a holder before binding it.
     */
    Context context;
    /**
     * Holds the list passed to addData itself, not a copy, so sorting in addData also reorders the
     * caller's list.
     */
    ArrayList<GetLiveSpeakRsp> array = new ArrayList<>();
    private View view;
    /**
     * Number of leading rows drawn with the zhibo_bg colour; addData resets it to 0 unless
     * pageSize is 0.
     */
    int lenght;
    /**
     * Row whose voice clip was clicked last; -1 until the first click, so no row shows as playing
     * before then.
     */
    int voicePosition = -1;
    MediaPlayer current_player;
    /**
     * Players cached by voice URL. Binding reads it to decide whether a row's clip is playing,
     * voiceListener fills it, and setStopVoice replaces it with an empty map.
     */
    HashMap<String, MediaPlayer> players;
    int iscanspeak;//是否有权限删除
    ZhiboChoiceDialog.ZhiboChoiceOnClick choiceOnClick;

    public ZhiboAdapter(int iscanspeak, ZhiboChoiceDialog.ZhiboChoiceOnClick choiceOnClick) {

        this.iscanspeak = iscanspeak;
        this.choiceOnClick = choiceOnClick;
        players = new HashMap<>();
    }

    @Override
    public ZhiboAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_zhibo, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ZhiboAdapter.ViewHolder holder, final int position) {
        // usertype must be a numeric string, or parseInt throws. Type 1 and type 2 add a bracketed
        // role prefix to the name, types 3 and 4 show the bare name, and any other value keeps the
        // text the recycled view already had.
        switch (Integer.parseInt(array.get(position).usertype)) {
            case 1:
                holder.zhibo_name.setText("【主持人】" + array.get(position).username);
                break;
            case 2:
                holder.zhibo_name.setText("【嘉宾】" + array.get(position).username);
                break;
            case 3:
                holder.zhibo_name.setText(array.get(position).username);
                break;
            case 4:
                holder.zhibo_name.setText(array.get(position).username);
                break;
        }
        // For a time such as "yyyy-MM-dd HH:mm:ss", characters 5 to 15 give "MM-dd HH:mm", shown
        // as "MM/dd HH:mm". Strings shorter than 19 characters show as empty.
        holder.zhibo_time.setText(array.get(position).speaktime.length() >= 19 ? array.get(position).speaktime.substring(5, 16).replace("-", "/") : "");
        // Matches "/:" followed by one to eight printable ASCII characters other than space and
        // slash. ExpressionUtil uses it with the post text to build the styled content.
        String zhengze = "/:[\\x21-\\x2E\\x30-\\x7E]{1,8}";
        SpannableStringBuilder spannableString = ExpressionUtil.getExpressionString(context, array.get(position).getLivespeak(), zhengze);
        holder.zhibo_content.setText(spannableString);
        if (TextUtils.isEmpty(holder.zhibo_content.getText())) {
            holder.zhibo_content.setVisibility(View.GONE);
        } else {
            holder.zhibo_content.setVisibility(View.VISIBLE);
        }
        GlideTools.GlideRound(array.get(position).portrait, holder.headImg, R.drawable.pinglun_photo);
        // Every image container and the "more" tag on the sixth tile are hidden first, because a
        // recycled holder may still show the images of an earlier post.
        holder.zhibo_item1.setVisibility(View.GONE);
        holder.layout2.setVisibility(View.GONE);
        holder.layout3.setVisibility(View.GONE);
        holder.itemTag[5].setVisibility(View.GONE);
        // Tile slots depend on the image count. Slot 0 is a single wide image, slots 1 and 2 are
        // the pair row, and slots 3 to 5 are the triple row. Each listener gets the index of the
        // image it shows within the post's list.
        if (array.get(position).getImage().size() == 0) {
            holder.zhibo_item1.setVisibility(View.GONE);
            holder.layout2.setVisibility(View.GONE);
            holder.layout3.setVisibility(View.GONE);
        } else if (array.get(position).getImage().size() == 1) {
            holder.zhibo_item1.setVisibility(View.VISIBLE);
            holder.layout2.setVisibility(View.GONE);
            holder.layout3.setVisibility(View.GONE);
            GlideTools.GlideGif(array.get(position).getImage().get(0)[0], holder.itemImg[0], R.drawable.banner_default);
            holder.itemImg[0].setOnClickListener(new imgOnClickListener(context, position, 0));
        } else if (array.get(position).getImage().size() == 2) {
            holder.layout2.setVisibility(View.VISIBLE);
            holder.zhibo_item1.setVisibility(View.GONE);
            holder.layout3.setVisibility(View.GONE);
            GlideTools.GlideGif(array.get(position).getImage().get(0)[0], holder.itemImg[1], R.drawable.gallery_list_default);
            GlideTools.GlideGif(array.get(position).getImage().get(1)[0], holder.itemImg[2], R.drawable.gallery_list_default);
            holder.itemImg[1].setOnClickListener(new imgOnClickListener(context, position, 0));
            holder.itemImg[2].setOnClickListener(new imgOnClickListener(context, position, 1));
        } else if (array.get(position).getImage().size() == 3) {
            holder.layout3.setVisibility(View.VISIBLE);
            holder.zhibo_item1.setVisibility(View.GONE);
            holder.layout2.setVisibility(View.GONE);
            GlideTools.GlideGif(array.get(position).getImage().get(0)[0], holder.itemImg[3], R.drawable.moren_icon);
            GlideTools.GlideGif(array.get(position).getImage().get(1)[0], holder.itemImg[4], R.drawable.moren_icon);
            GlideTools.GlideGif(array.get(position).getImage().get(2)[0], holder.itemImg[5], R.drawable.moren_icon);
            holder.itemImg[3].setOnClickListener(new imgOnClickListener(context, position, 0));
            holder.itemImg[4].setOnClickListener(new imgOnClickListener(context, position, 1));
            holder.itemImg[5].setOnClickListener(new imgOnClickListener(context, position, 2));
        } else {
            holder.layout3.setVisibility(View.VISIBLE);
            holder.zhibo_item1.setVisibility(View.GONE);
            holder.layout2.setVisibility(View.GONE);
            holder.itemTag[5].setVisibility(View.VISIBLE);
            GlideTools.GlideGif(array.get(position).getImage().get(0)[0], holder.itemImg[3], R.drawable.moren_icon);
            GlideTools.GlideGif(array.get(position).getImage().get(1)[0], holder.itemImg[4], R.drawable.moren_icon);
            GlideTools.GlideGif(array.get(position).getImage().get(2)[0], holder.itemImg[5], R.drawable.moren_icon);
            holder.itemImg[3].setOnClickListener(new imgOnClickListener(context, position, 0));
            holder.itemImg[4].setOnClickListener(new imgOnClickListener(context, position, 1));
            holder.itemImg[5].setOnClickListener(new imgOnClickListener(context, position, 2));
        }
        // Only the first entry of nextreply is shown as the quoted reply; a null or empty list
        // hides the quote block and its icon.
        if (array.get(position).nextreply != null && array.get(position).nextreply.size() > 0) {
            holder.parent_zhibo_layout.setVisibility(View.VISIBLE);
            holder.parentName.setText(array.get(position).nextreply.get(0).username);
            holder.parentName.setTextColor(ContextCompat.getColor(context, R.color.squaregry));
            holder.parent_content.setText(array.get(position).nextreply.get(0).livespeak);
            holder.parent_zhiboTag.setBackgroundResource(R.drawable.yinyong);
            holder.parent_zhiboTag.setVisibility(View.VISIBLE);
        } else {
            holder.parent_zhibo_layout.setVisibility(View.GONE);
            holder.parent_zhiboTag.setVisibility(View.GONE);
        }

        // Positions below lenght get zhibo_bg and the rest get line. Example: with lenght 3, rows
        // 0 to 2 are highlighted; when lenght is 0, no row is.
        if (lenght == 0 || lenght <= position) {
            holder.itemView.setBackgroundResource(R.color.line);
        } else {
            holder.itemView.setBackgroundResource(R.color.zhibo_bg);
        }

        // Only the first video's first field is used as the playback path. The thumbnail comes
        // from speakvideoimg, not from the video list.
        if (array.get(position).getVideo().size() == 0) {
            holder.videoPlaylayout.setVisibility(View.GONE);
        } else {
            holder.videoPlaylayout.setVisibility(View.VISIBLE);
            holder.videoPlaylayout.setOnClickListener(new onImgVideoPlayClick(context, array.get(position).getVideo().get(0)[0]));
            GlideTools.GlideGif(array.get(position).speakvideoimg, holder.imgVideoPlayBg, R.drawable.banner_default);
        }
        if (array.get(position).getVoice().size() == 0) {
            holder.zhiboVoice_Layout.setVisibility(View.GONE);
        } else {
            holder.zhiboVoice_Layout.setVisibility(View.VISIBLE);
        }

        // audiolength is in milliseconds and goes through formatLongToTimeStr. An empty value
        // leaves the timer text from the recycled view.
        if (!TextUtils.isEmpty(array.get(position).audiolength)) {
            holder.zhibo_voice_timer.setText(formatLongToTimeStr(array.get(position).audiolength));
        }

        if (array.get(position).getVoice().size() > 0) {
            // The cached player for this clip's URL. The toggle is checked only when this row is
            // voicePosition and its player reports playing; in every other case it is unchecked.
            MediaPlayer myplayer = players.get(array.get(position).getVoice().get(0)[0]);
            System.out.println("4=" + myplayer);
            if (voicePosition == position) {
                if (myplayer != null) {
                    boolean isplay = false;
                    // isPlaying throws IllegalStateException on a player that has been released,
                    // for example after mpOnCompletionListener. The catch treats that as not
                    // playing.
                    try {
                        isplay = myplayer.isPlaying();
                    } catch (IllegalStateException e) {
                        myplayer = new MediaPlayer();
                    }
                    System.out.println("5=" + isplay);
                    if (isplay) {
                        holder.zhibo_voice.setChecked(true);
                    } else {
                        holder.zhibo_voice.setChecked(false);
                    }
                } else {
                    holder.zhibo_voice.setChecked(false);
                }
            } else {
                holder.zhibo_voice.setChecked(false);
            }
            // Both the voice row and the toggle get their own voiceListener with the same URL and
            // position, so tapping either starts or stops the clip.
            holder.zhiboVoice_Layout.setOnClickListener(new voiceListener(holder.zhibo_voice, array.get(position).getVoice().get(0)[0], position));
            holder.zhibo_voice.setTag(position);
            holder.zhibo_voice.setOnClickListener(new voiceListener(holder.zhibo_voice, array.get(position).getVoice().get(0)[0], position));
        }
        holder.itemView.setOnClickListener(new zhiboOnClickListener(context, position));
    }

    /**
     * Opens a choice dialog for the row's position; the dialog's buttons report back through
     * choiceOnClick with that position.
     */
    class zhiboOnClickListener implements View.OnClickListener {
        Context context;
        int position;

        public zhiboOnClickListener(Context context, int position) {
            this.context = context;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // When iscanspeak is 1, only the logged-in author of the post gets the pin and delete
            // dialog; other users' taps do nothing. For any other iscanspeak value, every tap
            // offers a reply dialog.
            if (iscanspeak == 1) {
                if (App.getInstance().isLogin() && App.getInstance().getUser_2().userid == array.get(position).userid) {
                    ZhiboChoiceDialog choiceDialog = new ZhiboChoiceDialog(context, "置顶", "删除", choiceOnClick, position);
                    choiceDialog.show();
                }
            } else {
                ZhiboChoiceDialog choiceDialog = new ZhiboChoiceDialog(context, "回复", null, choiceOnClick, position);
                choiceDialog.show();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return array != null ? array.size() : 0;
    }

    public GetLiveSpeakRsp getitem(int position) {
        // Returns null only when the list is empty. Any other out-of-range position still throws
        // from ArrayList.get.
        return array.size() > 0 ? array.get(position) : null;
    }

    /**
     * pageSize 0 marks a full reload: the list is sorted newest first and lenght rows are
     * highlighted. Any other pageSize keeps the given order and highlights none. A clip that is
     * playing is stopped and released before the new list is bound.
     */
    public void addData(ArrayList<GetLiveSpeakRsp> array, int pageSize, int lenght) {
        this.lenght = 0;
        if (pageSize == 0) {
            this.lenght = lenght;
            // newest first
            Collections.sort(array, new Comparator<GetLiveSpeakRsp>() {
                @Override
                public int compare(GetLiveSpeakRsp lhs, GetLiveSpeakRsp rhs) {

                    Date date1 = stringToDate(lhs.speaktime);
                    Date date2 = stringToDate(rhs.speaktime);

                    // Posts are ordered descending by time, and equal times compare as 0. Posts
                    // whose time cannot be parsed sort last.
                    if (date1 == null || date2 == null) {
                        return date1 == null ? (date2 == null ? 0 : 1) : -1;
                    }
                    return date2.compareTo(date1);
                }
            });
        }
        // A player that throws on isPlaying is treated as not playing and is left without stop or
        // release.
        if (current_player != null) {
            boolean isplay = false;
            try {
                isplay = current_player.isPlaying();
            } catch (IllegalStateException e) {
                current_player = null;
                current_player = new MediaPlayer();
            }
            if (isplay) {
                current_player.stop();
                current_player.release();
                current_player = null;
            }
        }
        // The new list replaces the old one and notifyDataSetChanged rebinds every row from it.
        this.array = array;

        notifyDataSetChanged();
    }

    /**
     * Parses with a ParsePosition, so unparseable text gives null instead of an exception; the
     * comparator sorts those posts last. Text after the minutes, such as seconds, is ignored.
     */
    private Date stringToDate(String time) {
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date dateItem = sdf1.parse(time, pos);
        return dateItem;
    }

    /**
     * Starts DanVideoActivity with the clip path in the "videoPath" extra.
     */
    class onImgVideoPlayClick implements View.OnClickListener {
        String path;
        Context context;

        public onImgVideoPlayClick(Context context, String path) {
            this.path = path;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, DanVideoActivity.class);
            intent.putExtra("videoPath", path);
            context.startActivity(intent);

        }
    }

    /**
     * Collects the first field of every image of the post, not only the tiles shown, and opens
     * ShowPicDetailActivity at clickPosition. Example: tapping the second tile of a five-image
     * post sends all five paths with clickPosition 1.
     */
    class imgOnClickListener implements View.OnClickListener {
        Context context;
        int position;
        int clickPosition;

        public imgOnClickListener(Context context, int position, int clickPosition) {
            this.context = context;
            this.position = position;
            this.clickPosition = clickPosition;
        }

        @Override
        public void onClick(View v) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < array.get(position).getImage().size(); i++) {
                list.add(array.get(position).getImage().get(i)[0]);
            }
            Log.d("CH", JSON.toJSONString(list));
            Intent intent = new Intent(v.getContext(), ShowPicDetailActivity.class);
            intent.putStringArrayListExtra("showpics", list);
            intent.putExtra("clickPosition", clickPosition);
            v.getContext().startActivity(intent);
        }
    }


    /**
     * Turns milliseconds into minutes and seconds. Example: "125000" gives 125 s, then 2 min 5 s,
     * shown as 02'05''. Above 60 minutes only the remainder is kept, so 61 minutes shows as 01. A
     * non-numeric string throws NumberFormatException.
     */
    private static String formatLongToTimeStr(String length) {
        int second = Integer.parseInt(length) / 1000;
        int minute = 0;
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute > 60) {
            minute = minute % 60;
        }
        return getTwoLength(minute) + "'" + getTwoLength(second) + "''";
    }

    /**
     * Pads values below 10 with a leading zero, so 5 becomes "05"; larger values are returned as
     * they are.
     */
    private static String getTwoLength(final int data) {
        if (data < 10) {
            return "0" + data;
        } else {
            return "" + data;
        }
    }

    /**
     * RecyclerView removes its observer when this adapter is detached from it, so the current clip
     * is released at that point as well.
     */
    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (current_player != null) {
            current_player.release();
        }
        super.unregisterAdapterDataObserver(observer);
    }


    /**
     * Releases the current clip and drops every cached player. The rebind then finds no player for
     * any URL, so every voice toggle is unchecked.
     */
    public void setStopVoice() {
        if (current_player != null) {
            current_player.release();
        }
        players = new HashMap<>();
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views and sizes the image tiles, avatar and video thumbnail from the screen
     * width.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout2, layout3,parent_zhibo_layout, zhiboVoice_Layout;
        FrameLayout zhibo_item1, zhibo_item2, zhibo_item3, zhibo_item4, zhibo_item5, zhibo_item6, videoPlaylayout;
        CheckedTextView zhibo_voice;
        TextView zhibo_voice_timer, zhibo_name, zhibo_time, zhibo_content, parentName, parent_content;
        ImageView[] itemImg;
        TextView[] itemTag;
        ImageView headImg, videoPlay, imgVideoPlayBg, parent_zhiboTag;


        public ViewHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            int width = ScreenUtil.getScreenWidth(context);
            layout2 = (LinearLayout) itemView.findViewById(R.id.layout2);
            layout3 = (LinearLayout) itemView.findViewById(R.id.layout3);
            zhibo_item1 = (FrameLayout) itemView.findViewById(R.id.zhibo_item1);
            zhibo_item2 = (FrameLayout) itemView.findViewById(R.id.zhibo_item2);
            zhibo_item3 = (FrameLayout) itemView.findViewById(R.id.zhibo_item3);
            zhibo_item4 = (FrameLayout) itemView.findViewById(R.id.zhibo_item4);
            zhibo_item5 = (FrameLayout) itemView.findViewById(R.id.zhibo_item5);
            zhibo_item6 = (FrameLayout) itemView.findViewById(R.id.zhibo_item6);
            zhiboVoice_Layout = (LinearLayout) itemView.findViewById(R.id.zhiboVoice_Layout);
            zhibo_voice = (CheckedTextView) itemView.findViewById(R.id.zhibo_voice);
            zhibo_voice_timer = (TextView) itemView.findViewById(R.id.zhibo_voice_timer);
            // The order of this array sets the slot indexes that onBindViewHolder uses for itemImg
            // and itemTag.
            FrameLayout[] items = {zhibo_item1, zhibo_item2, zhibo_item3, zhibo_item4, zhibo_item5, zhibo_item6};
            itemTag = new TextView[items.length];
            itemImg = new ImageView[items.length];
            for (int i = 0; i < items.length; i++) {
                itemTag[i] = (TextView) items[i].findViewById(R.id.itemTag);
                itemImg[i] = (ImageView) items[i].findViewById(R.id.itemImg);
                FrameLayout.LayoutParams linearImg = (FrameLayout.LayoutParams) itemImg[i].getLayoutParams();
                linearImg.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // For a screen width of 1080 px, the single image is 490 px tall, the pair tiles
                // 360 px and the triple tiles 337 px. The casts truncate the fractions.
                if (i == 0) {
                    linearImg.height = (int) (width / 2.2);
                } else if (i > 0 && i < 3) {
                    linearImg.height = width / 3;
                } else {
                    linearImg.height = (int) (width / 3.2);
                }
            }
            parent_zhibo_layout = (LinearLayout) itemView.findViewById(R.id.parent_zhibo_layout);
            parent_zhiboTag = (ImageView) itemView.findViewById(R.id.parent_zhiboTag);
            parentName = (TextView) itemView.findViewById(R.id.parentName);
            parent_content = (TextView) itemView.findViewById(R.id.parent_content);
            zhibo_name = (TextView) itemView.findViewById(R.id.zhibo_name);
            zhibo_time = (TextView) itemView.findViewById(R.id.zhibo_time);
            zhibo_content = (TextView) itemView.findViewById(R.id.zhibo_content);
            headImg = (ImageView) itemView.findViewById(R.id.headImg);
            LinearLayout.LayoutParams headImgLayout = (LinearLayout.LayoutParams) headImg.getLayoutParams();
            // The avatar is sized to the placeholder drawable's intrinsic width and made square.
            headImgLayout.width = ContextCompat.getDrawable(itemView.getContext(), R.drawable.pinglun_photo).getIntrinsicWidth();
            headImgLayout.height = headImgLayout.width;
            videoPlay = (ImageView) itemView.findViewById(R.id.videoPlay);
            videoPlaylayout = (FrameLayout) itemView.findViewById(R.id.videoPlaylayout);
            imgVideoPlayBg = (ImageView) itemView.findViewById(R.id.imgVideoPlayBg);
            FrameLayout.LayoutParams videoLayout = (FrameLayout.LayoutParams) imgVideoPlayBg.getLayoutParams();
            videoLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // For a 1080 px screen the video thumbnail is 600 px tall.
            videoLayout.height = (int) (width / 1.8);
        }
    }

    /**
     * Plays or stops one post's voice clip when its toggle or row is tapped. It shares
     * current_player, players and voicePosition with binding so that only one clip plays at a
     * time.
     */
    class voiceListener implements View.OnClickListener {
        String voiceUrl;
        CheckedTextView textView;
        int position;

        public voiceListener(CheckedTextView textView, String voiceUrl, int position) {
            this.voiceUrl = voiceUrl;
            this.textView = textView;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // ZhiboFragment.setZhidingVoiceStop is called before anything else in this handler.
            ZhiboFragment.setZhidingVoiceStop();
            MediaPlayer player = null;
            // Stored before the rows are rebound, so binding treats this row as the one whose
            // playing state decides its toggle.
            voicePosition = position;

            // A clip that is still playing is stopped and released, whichever row it belongs to.
            // The rebind then unchecks the other rows' toggles.
            if (current_player != null) {
                boolean isplay = false;
                try {
                    isplay = current_player.isPlaying();
                } catch (IllegalStateException e) {
                    current_player = null;
                    current_player = new MediaPlayer();
                }
                System.out.println("6=" + isplay);
                if (isplay) {
                    current_player.stop();
                    current_player.release();
                    current_player = null;

                }
                notifyDataSetChanged();
            }
            // Toggling the tapped view decides the action: checked means start this clip, and
            // unchecked means leave it stopped.
            textView.toggle();

            if (players != null) {
                player = players.get(voiceUrl);
            }
            System.out.println("2=" + player);
            System.out.println("3=" + current_player);
            if (textView.isChecked()) {
                if (current_player != player && current_player != null) {
                    player = null;
                    current_player = null;
                }
                if (player != null) {
                    player = null;
                }
                if (player == null) {
                    // MediaPlayer.create returns null when the source cannot be prepared. The
                    // toggle is then unchecked again below and nothing plays.
                    player = MediaPlayer.create(App.getInstance(), Uri.parse(voiceUrl));
                    // The player cached for this URL before is replaced, so it is released.
                    MediaPlayer old = players.put(voiceUrl, player);
                    if (old != null) old.release();
                    current_player = player;
                }
                if (player != null) {
                    // Playback always starts from the beginning of the clip.
                    player.seekTo(0);
                    player.start();
                } else {
                    textView.setChecked(false);
                }

            } else {
                // Unchecking creates no new player. A clip that was playing has already been
                // stopped and released above.
                player = null;
            }
            // Only a newly started player gets a completion listener, tied to the toggle that
            // started it.
            if (player != null) {
                player.setOnCompletionListener(new mpOnCompletionListener(textView));
            }

        }
    }

    /**
     * When a clip ends, it unchecks that clip's toggle, rebinds every row, and then stops and
     * releases the finished player.
     */
    class mpOnCompletionListener implements MediaPlayer.OnCompletionListener {
        CheckedTextView textView;

        public mpOnCompletionListener(CheckedTextView textView) {
            this.textView = textView;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            textView.setChecked(false);
            notifyDataSetChanged();
            if (mp != null) {
                // The released player stays in players and may still be current_player. Later
                // isPlaying calls on it throw, and the catch blocks above handle that as not
                // playing.
                mp.stop();
                mp.release();
            }
        }
    }
}
