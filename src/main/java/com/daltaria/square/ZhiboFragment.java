/*
 * Shows the posts of one live session as a pull-to-refresh list with a header that displays the
 * single post returned by a type 2 request, while type 0 requests page through the other posts.
 * getData sends each request through App.requestJsonData, and getLiveSpeakListener merges the
 * reply into list and the adapter, then keeps firstspeaktime and lastspeaktime as cursors for
 * newer and older posts. The header's images, video, voice clip and dialog actions are wired in
 * setZhidingData, and voice playback shares the static current_player and the per-URL players
 * cache. A broadcast receiver registered in onResume reloads the list when state is 2. setLiveId
 * must run before onCreateView because initView reads iscanspeak and liveid.
 */
package com.daltaria.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.ZhiboAdapter;
import com.daltaria.dialog.DialogLiveTalk;
import com.daltaria.dialog.ZhiboChoiceDialog;
import com.daltaria.requestbean.GetLiveSpeakReq;
import com.daltaria.requestbean.SetLiveDelspeakReq;
import com.daltaria.requestbean.SetLiveSpeaktopReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetLiveSpeakRsp;
import com.daltaria.responbean.StateSuccessRsp;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhiboFragment extends Fragment {

    /**
     * view is kept across onCreateView calls so the inflated layout and its loaded data survive
     * view recreation.
     */
    View view, footerView;

    FrameLayout layouts; //置顶

    private View headView;
    View view1;
    ImageView headImg; //头像

    private LinearLayoutManager layoutManager;
    private XRecyclerView recyclerview;
    private ZhiboAdapter adapter;
    private SmartRecyclerAdapter smartRecyclerAdapter;

    /**
     * Filled by setLiveId. iscanspeak == 1 shows the zhuchi button and limits the header dialog to
     * deleting one's own post; state == 2 is the only state in which broadcasts trigger reloads.
     */
    int liveid, state, iscanspeak;

    ImageView videoPlay;
    FrameLayout videoPlaylayout;
    ImageView imgVideoPlayBg;

    TextView parentName, parent_content, zhibo_name, zhibo_time, zhibo_content;

    ImageView parent_zhiboTag;
    LinearLayout parent_zhibo_layout;
    private FrameLayout zhibo_frameLayout;

    FrameLayout zhibo_item1, zhibo_item2, zhibo_item3, zhibo_item4, zhibo_item5, zhibo_item6;
    /**
     * itemTag and itemImg are indexed by slot: 0 is the single-image slot, 1 and 2 the two-image
     * row, 3 to 5 the three-image row, and itemTag[5] marks a post with more than three images.
     */
    TextView[] itemTag;
    ImageView[] itemImg;

    LinearLayout layout2, layout3;
    LinearLayout zhiboVoice_Layout;
    TextView zhibo_voice_timer;
    /**
     * Static so the static setZhidingVoiceStop can uncheck it; it holds the toggle of the most
     * recently built header.
     */
    static CheckedTextView zhibo_voice;

    private ImageView zhuchi;

    /**
     * Must be called before the fragment's view is created; later calls change liveid for new
     * requests but not the adapter built in initView.
     */
    public void setLiveId(int liveid, int state, int iscanspeak) {
        this.liveid = liveid;
        this.state = state;
        this.iscanspeak = iscanspeak;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_zhibo, container, false);
            initView();
        } else {
            // A reused view may still be attached to its previous container, and a view can have
            // only one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private LinearLayout newMsgLayout;

    /**
     * Runs once per inflated view: wires the list, header, scroll tracking and host button, then
     * starts the first loads.
     */
    private void initView() {
        zhuchi = (ImageView) view.findViewById(R.id.zhuchi);
        zhibo_frameLayout = (FrameLayout) view.findViewById(R.id.zhibo_frameLayout);
        newMsgLayout = (LinearLayout) view.findViewById(R.id.newMsgLayout);
        newMsgLayout.setOnClickListener(new onClick());

        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());

        // Index 1 makes dialog actions from list rows act on list entries by position, unlike the
        // header's index 0 callback.
        adapter = new ZhiboAdapter(iscanspeak, new zhiboChoiceOnrClick(1));
        smartRecyclerAdapter = new SmartRecyclerAdapter(adapter);
        smartRecyclerAdapter.setHeaderView(initHeadView());
        recyclerview.setAdapter(smartRecyclerAdapter);

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // scrolledAwayFromTop is true when the list is scrolled away from the top. Incoming
                // socket messages then only show the new-message bar instead of reloading.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        scrolledAwayFromTop = false;
                    } else {
                        scrolledAwayFromTop = true;
                    }
                }
            }
        });
        // The host button is only made visible here; without iscanspeak == 1 it keeps the
        // visibility from the layout.
        if (iscanspeak == 1) {
            zhuchi.setVisibility(View.VISIBLE);
        }
        zhuchi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ZhuchiActivity.class);
                intent.putExtra("liveid", liveid);
                startActivity(intent);
            }
        });

        // Two requests go out together, type 2 for the header and type 0 for the first page;
        // lastspeaktime is still null, so the page reply replaces list instead of appending.
        getData(lastspeaktime, 2, pageSize);
        getData(lastspeaktime, 0, pageSize);
    }


    /**
     * Builds the header once per initView and resets the players cache with it, so clips cached
     * for an earlier header are dropped from the map.
     */
    View initHeadView() {
        players=new HashMap<>();
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_zhibo, null);
        layouts = (FrameLayout) headView.findViewById(R.id.layouts);
        layout2 = (LinearLayout) headView.findViewById(R.id.layout2);
        layout3 = (LinearLayout) headView.findViewById(R.id.layout3);
        zhibo_item1 = (FrameLayout) headView.findViewById(R.id.zhibo_item1);
        zhibo_item2 = (FrameLayout) headView.findViewById(R.id.zhibo_item2);
        zhibo_item3 = (FrameLayout) headView.findViewById(R.id.zhibo_item3);
        zhibo_item4 = (FrameLayout) headView.findViewById(R.id.zhibo_item4);
        zhibo_item5 = (FrameLayout) headView.findViewById(R.id.zhibo_item5);
        zhibo_item6 = (FrameLayout) headView.findViewById(R.id.zhibo_item6);

        zhibo_voice = (CheckedTextView) headView.findViewById(R.id.zhibo_voice);
        zhiboVoice_Layout = (LinearLayout) headView.findViewById(R.id.zhiboVoice_Layout);
        zhibo_voice_timer = (TextView) headView.findViewById(R.id.zhibo_voice_timer);

        FrameLayout[] frameLayout = {zhibo_item1, zhibo_item2, zhibo_item3, zhibo_item4, zhibo_item5, zhibo_item6};
        itemTag = new TextView[frameLayout.length];
        itemImg = new ImageView[frameLayout.length];
        // Image heights follow the screen width; for a 1080 px wide screen the single image gets
        // 490 (1080 / 2.2 truncated), each of the two images 360, and each of the three images 337
        // (1080 / 3.2 truncated).
        for (int i = 0; i < frameLayout.length; i++) {
            itemTag[i] = (TextView) frameLayout[i].findViewById(R.id.itemTag);
            itemImg[i] = (ImageView) frameLayout[i].findViewById(R.id.itemImg);
            android.widget.FrameLayout.LayoutParams params2 = (android.widget.FrameLayout.LayoutParams) itemImg[i].getLayoutParams();
            params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (i == 0) {
                params2.height = (int) (ScreenUtil.getScreenWidth(getContext()) / 2.2);
            } else if (i > 0 && i < 3) {
                params2.height = ScreenUtil.getScreenWidth(getContext()) / 3;
            } else {
                params2.height = (int) (ScreenUtil.getScreenWidth(getContext()) / 3.2);
            }
        }

        parent_zhibo_layout = (LinearLayout) headView.findViewById(R.id.parent_zhibo_layout);
        parent_zhiboTag = (ImageView) headView.findViewById(R.id.parent_zhiboTag);
        parentName = (TextView) headView.findViewById(R.id.parentName);
        parent_content = (TextView) headView.findViewById(R.id.parent_content);
        zhibo_name = (TextView) headView.findViewById(R.id.zhibo_name);
        zhibo_time = (TextView) headView.findViewById(R.id.zhibo_time);
        zhibo_content = (TextView) headView.findViewById(R.id.zhibo_content);
        headImg = (ImageView) headView.findViewById(R.id.headImg);
        // The portrait is made square, sized to the intrinsic width of its placeholder drawable.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headImg.getLayoutParams();
        layoutParams.width = getResources().getDrawable(R.drawable.pinglun_photo).getIntrinsicWidth();
        layoutParams.height = layoutParams.width;

        view1 = headView.findViewById(R.id.view1);
        view1.setVisibility(View.VISIBLE);

        videoPlay = (ImageView) headView.findViewById(R.id.videoPlay);
        videoPlaylayout = (FrameLayout) headView.findViewById(R.id.videoPlaylayout);
        imgVideoPlayBg = (ImageView) headView.findViewById(R.id.imgVideoPlayBg);
        android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) imgVideoPlayBg.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The video cover is half the screen width tall, 540 px on a 1080 px wide screen.
        params.height = ScreenUtil.getScreenWidth(getContext()) / 2;
        return headView;
    }

    View initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_zhibo_footerview, null);
        return footerView;
    }

    /**
     * pageSize 10 is a normal page; pageSizeAll starts at -1 and is set to 0 whenever newer posts
     * are fetched from firstspeaktime.
     */
    int pageSize = 10;
    int pageSizeAll = -1;

    /**
     * pageSize 0 marks a fetch of posts newer than the given time and is the only case that sets
     * orderby to 1; paged requests leave orderby at its default.
     */
    void getData(String lastspeaktime, int type, int pageSize) {
        GetLiveSpeakReq getLiveSpeak = new GetLiveSpeakReq();
        getLiveSpeak.liveid = liveid;
        getLiveSpeak.type = type;
        getLiveSpeak.lastspeaktime = lastspeaktime;
        getLiveSpeak.pageSize = pageSize;
        if (pageSize == 0) {
            getLiveSpeak.orderby = 1;
        }
        // The listener captures type and pageSize so the reply can be routed to the header or
        // merged into the list correctly.
        App.getInstance().requestJsonData(getLiveSpeak, new getLiveSpeakListener(type, pageSize), null);
    }

    /**
     * Both hold the speaktime of the adapter's first and last rows after each list merge;
     * lastspeaktime == null means the next type 0 reply replaces list. isAddFooterView is true
     * while no end-of-list footer is attached.
     */
    String firstspeaktime, lastspeaktime;
    boolean isAddFooterView = true;

    private class getLiveSpeakListener implements Response.Listener<BaseBeanRsp<GetLiveSpeakRsp>> {
        int type, pageSize;

        public getLiveSpeakListener(int type, int pageSize) {
            this.type = type;
            this.pageSize = pageSize;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetLiveSpeakRsp> response) {
            // An unverified reply changes no data; only the final notifyDataSetChanged runs.
            if (response.verification) {
                if (type == 2) {
                    if (response.data != null && response.data.size() > 0) {
                        headView.setVisibility(View.VISIBLE);
                        layouts.setVisibility(View.VISIBLE);
                        // pinnedSpeak is kept so header clicks and index 0 dialog actions know
                        // which post they act on.
                        setZhidingData(response.data.get(0));
                        pinnedSpeak = response.data.get(0);
                    } else {
                        layouts.setVisibility(View.GONE);
                        headView.setVisibility(View.GONE);
                    }
                } else {
                    // A null cursor marks a refresh, so the reply list becomes list; otherwise
                    // rows are appended, which for a pageSize 0 fetch means newer posts are added
                    // to the end of list.
                    if (lastspeaktime == null) {
                        list = response.data;
                    } else {
                        list.addAll(response.data);
                    }
                    // Footer handling applies to paged fetches only. A reply with 1 to 9 rows is
                    // taken as the last page and attaches the footer once; a full page of 10 on a
                    // refresh removes it again, e.g. a refresh returning 7 adds the footer and a
                    // later refresh returning 10 removes it. An empty reply leaves the footer as
                    // it is.
                    if (pageSize != 0) {
                        if (response.data.size() > 0 && response.data.size() < 10 && isAddFooterView) {
                            smartRecyclerAdapter.setFooterView(initFooterView());
                            isAddFooterView = false;
                            recyclerview.loadMoreComplete();
                        }
                        if (response.data.size() == 10 && lastspeaktime == null && !isAddFooterView) {
                            smartRecyclerAdapter.removeFooterView();
                            isAddFooterView = true;
                        }
                    }
                    if (lastspeaktime == null) {
                        recyclerview.refreshComplete();
                    } else {
                        recyclerview.loadMoreComplete();
                    }
                    // The whole list is passed together with the request's pageSize and the number
                    // of rows just received.
                    adapter.addData(list, pageSize, response.data.size());
                    // Cursors are read back from the adapter, so they match whatever order it
                    // holds after the merge.
                    if (adapter.getItemCount() != 0) {
                        firstspeaktime = adapter.getitem(0).speaktime;
                        lastspeaktime = adapter.getitem(adapter.getItemCount() - 1).speaktime;
                    }
                }
            }
            // Runs for every reply, including header and unverified replies.
            adapter.notifyDataSetChanged();
        }
    }

    GetLiveSpeakRsp pinnedSpeak;

    /**
     * Fills the header from one post. The usertype values 1 and 2 add a label before the name, 3
     * and 4 show the bare name, and any other value leaves the previous text.
     */
    void setZhidingData(GetLiveSpeakRsp speakList) {
        switch (Integer.valueOf(speakList.usertype)) {
            case 1:
                zhibo_name.setText("【主持人】" + speakList.username);
                break;
            case 2:
                zhibo_name.setText("【嘉宾】" + speakList.username);
                break;
            case 3:
                zhibo_name.setText(speakList.username);
                break;
            case 4:
                zhibo_name.setText(speakList.username);
                break;
        }
        // A speaktime of at least 19 characters in the form yyyy-MM-dd HH:mm:ss is cut to
        // characters 5 to 15 and shown as MM/dd HH:mm; shorter values show nothing.
        zhibo_time.setText(speakList.speaktime.length() >= 19 ? speakList.speaktime.substring(5, 16).replace("-", "/") : "");
        zhibo_content.setText(Html.fromHtml(speakList.getLivespeak()));
        // The content row is hidden when the HTML renders to no text.
        if (TextUtils.isEmpty(zhibo_content.getText())) {
            zhibo_content.setVisibility(View.GONE);
        } else {
            zhibo_content.setVisibility(View.VISIBLE);
        }
        GlideTools.GlideRound(speakList.portrait, headImg, R.drawable.pinglun_photo);

        // All image groups are hidden first so a previous post's layout does not stay visible
        // before the group for this image count is shown.
        zhibo_item1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        itemTag[5].setVisibility(View.GONE);
        if (speakList.getImage().size() == 0) {
            zhibo_item1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
        } else if (speakList.getImage().size() == 1) {
            zhibo_item1.setVisibility(View.VISIBLE);
            GlideTools.GlideGif(speakList.getImage().get(0)[0], itemImg[0], R.drawable.banner_default);
            itemImg[0].setOnClickListener(new imgOnClickListener(getActivity(), 0, speakList));
        } else if (speakList.getImage().size() == 2) {
            layout2.setVisibility(View.VISIBLE);
            GlideTools.GlideGif(speakList.getImage().get(0)[0], itemImg[1], R.drawable.gallery_list_default);
            GlideTools.GlideGif(speakList.getImage().get(1)[0], itemImg[2], R.drawable.gallery_list_default);
            itemImg[1].setOnClickListener(new imgOnClickListener(getActivity(), 0, speakList));
            itemImg[2].setOnClickListener(new imgOnClickListener(getActivity(), 1, speakList));
        } else if (speakList.getImage().size() == 3) {
            layout3.setVisibility(View.VISIBLE);
            GlideTools.GlideGif(speakList.getImage().get(0)[0], itemImg[3], R.drawable.moren_icon);
            GlideTools.GlideGif(speakList.getImage().get(1)[0], itemImg[4], R.drawable.moren_icon);
            GlideTools.GlideGif(speakList.getImage().get(2)[0], itemImg[5], R.drawable.moren_icon);
            itemImg[3].setOnClickListener(new imgOnClickListener(getActivity(), 0, speakList));
            itemImg[4].setOnClickListener(new imgOnClickListener(getActivity(), 1, speakList));
            itemImg[5].setOnClickListener(new imgOnClickListener(getActivity(), 2, speakList));
        } else {
            layout3.setVisibility(View.VISIBLE);
            itemTag[5].setVisibility(View.VISIBLE);
            GlideTools.GlideGif(speakList.getImage().get(0)[0], itemImg[3], R.drawable.moren_icon);
            GlideTools.GlideGif(speakList.getImage().get(1)[0], itemImg[4], R.drawable.moren_icon);
            GlideTools.GlideGif(speakList.getImage().get(2)[0], itemImg[5], R.drawable.moren_icon);
            itemImg[3].setOnClickListener(new imgOnClickListener(getActivity(), 0, speakList));
            itemImg[4].setOnClickListener(new imgOnClickListener(getActivity(), 1, speakList));
            itemImg[5].setOnClickListener(new imgOnClickListener(getActivity(), 2, speakList));
        }

        // Only the first entry of nextreply is shown under the header.
        if (speakList.nextreply != null && speakList.nextreply.size() > 0) {
            parent_zhibo_layout.setVisibility(View.VISIBLE);
            parentName.setText(speakList.nextreply.get(0).username);
            parent_content.setText(speakList.nextreply.get(0).livespeak);
        } else {
            parent_zhibo_layout.setVisibility(View.GONE);
        }
        parent_zhiboTag.setBackgroundResource(R.drawable.zhiding);
        parent_zhiboTag.setVisibility(View.VISIBLE);
        // The header click uses an index 0 callback, so its dialog actions target pinnedSpeak.
        layouts.setOnClickListener(new zhidingOnClickListener(getActivity(), new zhiboChoiceOnrClick(0)));


        // Only the first video is used: element 0 of its entry is the path handed to the player
        // screen, and speakvideoimg supplies the cover.
        if (speakList.getVideo().size() == 0) {
            videoPlaylayout.setVisibility(View.GONE);
        } else {
            videoPlaylayout.setVisibility(View.VISIBLE);
            videoPlaylayout.setOnClickListener(new onImgVideoPlayClick(getActivity(), speakList.getVideo().get(0)[0]));
            GlideTools.GlideGif(speakList.speakvideoimg, imgVideoPlayBg, R.drawable.banner_default);

        }

        if (speakList.getVoice().size() == 0) {
            zhiboVoice_Layout.setVisibility(View.GONE);
        } else {
            zhiboVoice_Layout.setVisibility(View.VISIBLE);
        }

        // An empty audiolength leaves the timer text from whatever was shown before.
        if (!TextUtils.isEmpty(speakList.audiolength)) {
            zhibo_voice_timer.setText(formatLongToTimeStr(speakList.audiolength));
        }
        // The toggle shows whether the cached player for this clip's URL is playing; an
        // IllegalStateException from isPlaying, as on a released player, leaves isplaying false,
        // so the toggle is unchecked.
        if (speakList.getVoice().size()>0){
            MediaPlayer myplayer = players.get(speakList.getVoice().get(0)[0]);
            System.out.println("4="+myplayer);
            if (myplayer != null) {
                boolean isplaying=false;
                try {
                    isplaying=myplayer.isPlaying();
                }catch (IllegalStateException e){
                    myplayer=new MediaPlayer();
                }

                System.out.println("5="+isplaying);
                if (isplaying) {
                    zhibo_voice.setChecked(true);
                } else {
                    zhibo_voice.setChecked(false);
                }
            } else {
                zhibo_voice.setChecked(false);
            }
            // The layout and the toggle both start or stop the same first voice URL.
            zhiboVoice_Layout.setOnClickListener(new voiceListener(zhibo_voice, speakList.getVoice().get(0)[0]));
            zhibo_voice.setOnClickListener(new voiceListener(zhibo_voice, speakList.getVoice().get(0)[0]));
        }


    }

    /**
     * Static and shared by all instances: the player most recently started by voiceListener.
     */
    static MediaPlayer current_player;

    /**
     * Releases current_player without clearing the field; a later voiceListener click catches the
     * IllegalStateException that isPlaying then throws and replaces the player. Called from
     * onPause and when the fragment becomes invisible.
     */
    public static void setZhidingVoiceStop() {
        if (current_player!=null){
            current_player.release();
        }
        if (zhibo_voice!=null){
            zhibo_voice.setChecked(false);
        }
    }



    // 毫秒转00'00''
    private static String formatLongToTimeStr(String timer) {
        int minute = 0, second = 0;
        second = Integer.valueOf(timer) / 1000;
        if (second > 60) {
            minute = second / 60;          //取整
            second = second % 60;         //取余
        }
        if (minute > 60) {
            minute = minute % 60;
        }
        return getTwoLength(minute) + "'" + getTwoLength(second) + "''";
    }

    /**
     * Pads values below 10 to two digits, e.g. 5 becomes "05".
     */
    private static String getTwoLength(int data) {
        if (data < 10) {
            return "0" + data;
        } else {
            return "" + data;
        }
    }

    /**
     * Sends the request for the chosen post; the reply is handled by setLiveTopListener.
     */
    void zhidingSpeakTop(int position, Object speakid, Object liveid) {
        SetLiveSpeaktopReq setLiveSpeaktop = new SetLiveSpeaktopReq();
        setLiveSpeaktop.speakid = speakid;
        setLiveSpeaktop.liveid = liveid;
        App.getInstance().requestJsonData(setLiveSpeaktop, new setLiveTopListener(), null);
    }

    class setLiveTopListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {//置顶

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            if (response.verification) {
                if (response.data != null && response.data.size() > 0) {
                    Toast.makeText(getContext(), response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    // State 1 is success: the cursor is reset and both the header and the first
                    // page are reloaded so the changed post shows in its new place.
                    if (response.data.get(0).state == 1) {
                        lastspeaktime = null;
                        getData(lastspeaktime, 2, pageSize);
                        getData(lastspeaktime, 0, pageSize);
                    }
                }
            }
        }
    }

    class zhiboChoiceOnrClick implements ZhiboChoiceDialog.ZhiboChoiceOnClick {
        /**
         * index selects the target: 0 acts on the pinned post in pinnedSpeak, and 1 acts on list
         * entries at the given position.
         */
        int index; //0是置顶 1是中间

        public zhiboChoiceOnrClick(int index) {
            this.index = index;
        }

        @Override
        public void zhiding(int position) {
            if (index == 0) {
                zhidingSpeakTop(position, pinnedSpeak.speakid, liveid);
            } else {
                zhidingSpeakTop(position, list.get(position).speakid, liveid);
            }
        }

        @Override
        public void delete(int position) {
            if (index == 0) {
                // The index is passed on so the delete reply knows whether to drop a list row or
                // hide the header.
                deleteSpeak(index, position, pinnedSpeak.speakid, pinnedSpeak.usertype);
            } else {
                deleteSpeak(index, position, list.get(position).speakid, list.get(position).usertype);
            }
        }

        @Override
        public void huifu(int position) {
            if (index == 0) {
                // Opens the reply dialog addressed to the header post and its author.
                new DialogLiveTalk(getActivity(), liveid, pinnedSpeak.speakid, "HudongAction", pinnedSpeak.username, false).show();
            } else {
                new DialogLiveTalk(getActivity(), liveid, adapter.getitem(position).speakid, "HudongAction", adapter.getitem(position).username, false).show();
            }
        }

        @Override
        public void jubao(int position) {

        }
    }

    /**
     * Sends userid 0 when nobody is logged in.
     */
    void deleteSpeak(int index, int position, Object speakid, Object usertype) {
        SetLiveDelspeakReq setLiveDelspeak = new SetLiveDelspeakReq();
        setLiveDelspeak.liveid = liveid;
        setLiveDelspeak.speakid = speakid;
        setLiveDelspeak.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
        setLiveDelspeak.usertype = usertype;
        App.getInstance().requestJsonData(setLiveDelspeak, new setLiveDelspeakListener(index, position), null);
    }

    class setLiveDelspeakListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {
        int index, position;

        public setLiveDelspeakListener(int index, int position) {
            this.index = index;
            this.position = position;
        }

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            if (response.verification) {
                if (response.data != null && response.data.size() > 0) {
                    Toast.makeText(getContext(), response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    if (response.data.get(0).state == 1) {
                        // For a list row, the row at the stored position is removed and the
                        // adapter is refilled with 0 new rows; for the header, the header is
                        // hidden.
                        if (index == 1) {
                            list.remove(position);
                            adapter.addData(list, pageSize, 0);
                        } else {
                            layouts.setVisibility(View.GONE);
                            headView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }


    /**
     * Collects element 0 of every image entry and opens the picture viewer at clickPosition.
     */
    class imgOnClickListener implements View.OnClickListener {
        Context context;
        int clickPosition;
        GetLiveSpeakRsp speakList;

        public imgOnClickListener(Context context, int clickPosition, GetLiveSpeakRsp speakList) {
            this.context = context;
            this.clickPosition = clickPosition;
            this.speakList = speakList;
        }

        @Override
        public void onClick(View v) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < speakList.getImage().size(); i++) {
                list.add(speakList.getImage().get(i)[0]);
            }
            Intent intent2 = new Intent(v.getContext(), ShowPicDetailActivity.class);
            intent2.putStringArrayListExtra("showpics", list);
            intent2.putExtra("clickPosition", clickPosition);
            startActivity(intent2);
        }
    }

    /**
     * Opens the video screen with the path captured when the header was filled.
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
     * Chooses the header dialog: with iscanspeak == 1 a delete-only dialog appears, and only when
     * the logged-in user's id equals the header post's userid; otherwise a reply-only dialog
     * appears.
     */
    class zhidingOnClickListener implements View.OnClickListener {
        Context context;
        ZhiboChoiceDialog.ZhiboChoiceOnClick choiceOnClick;

        public zhidingOnClickListener(Context context, ZhiboChoiceDialog.ZhiboChoiceOnClick choiceOnClick) {
            this.context = context;
            this.choiceOnClick = choiceOnClick;
        }

        @Override
        public void onClick(View v) {
            if (iscanspeak == 1) {
                if (App.getInstance().isLogin() && App.getInstance().getUser_2().userid == pinnedSpeak.userid) {

                    ZhiboChoiceDialog choiceDialog = new ZhiboChoiceDialog(context, null, "删除", choiceOnClick, 0);
                    choiceDialog.show();
                }
            } else {
                ZhiboChoiceDialog choiceDialog = new ZhiboChoiceDialog(context, "回复", null, choiceOnClick, 0);
                choiceDialog.show();
            }
        }
    }

    boolean scrolledAwayFromTop=false;
    /**
     * Handles a tap on the new-message bar: hides it, jumps to the top and fetches posts newer
     * than firstspeaktime with pageSize 0.
     */
    class onClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            newMsgLayout.setVisibility(View.GONE);
            recyclerview.scrollToPosition(0);
            pageSizeAll = 0;
            getData(firstspeaktime, 0, pageSizeAll);

        }
    }

    /**
     * The action string is also the extra key: the value "ActivityZhuchi" reloads the first page,
     * and "SocketClient" fetches newer posts or, when scrolled away from the top, only shows the
     * new-message bar.
     */
    public static final String ZHIBO_RECEIVER_ACTION = "zhibo_receiveraction";
    BroadcastReceiver zhiboReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null&&intent.getStringExtra(ZHIBO_RECEIVER_ACTION).equals("ActivityZhuchi")){
                if (state==2){
                    lastspeaktime = null;
                    getData(lastspeaktime, 0, pageSize);
                }
            }
            if (intent!=null&&intent.getStringExtra(ZHIBO_RECEIVER_ACTION).equals("SocketClient")){
                if (state==2) {
                    if (scrolledAwayFromTop) {
                        newMsgLayout.setVisibility(View.VISIBLE);
                    } else {
                        pageSizeAll = 0;
                        getData(firstspeaktime, 0, pageSizeAll);
                    }
                }
            }
        }
    };


    /**
     * Plays or stops one voice clip. Any list clip and any playing current_player are stopped
     * first, then the toggle is flipped; a checked toggle creates a new MediaPlayer for the URL on
     * every start, caches it, makes it current_player and plays it from the start.
     */
    class voiceListener implements View.OnClickListener {
        String voiceUrl;
        CheckedTextView textView;

        public voiceListener(CheckedTextView textView, String voiceUrl) {
            this.voiceUrl = voiceUrl;
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            if (adapter!=null){
                adapter.setStopVoice();
            }
            if (current_player != null) {
                boolean isplaying=false;
                try {
                    isplaying=current_player.isPlaying();
                }catch (IllegalStateException e){
                    current_player=null;
                    current_player=new MediaPlayer();
                }

                System.out.println("6="+isplaying);
                if (isplaying) {
                    current_player.stop();
                    current_player.release();
                    current_player = null;
                }
            }

            // Toggling before the check makes isChecked report the state the user just asked for.
            textView.toggle();
            MediaPlayer player=players.get(voiceUrl);
            System.out.println("2="+player);
            System.out.println("3="+current_player);
            if (textView.isChecked()) {
                if (current_player != player) {
                    if (current_player!=null) {
                        current_player=null;
                        player=null;
                    }
                }
                if (player!=null) {
                    player=null;
                }
                if (player==null) {
                    player = MediaPlayer.create(App.getInstance(), Uri.parse(voiceUrl));
                    // The player cached for this URL before is replaced, so it is released.
                    MediaPlayer old = players.put(voiceUrl,player);
                    if (old != null) old.release();
                    current_player=player;
                }
                if (player != null) {
                    player.seekTo(0);
                    player.start();
                } else {
                    textView.setChecked(false);
                }
            } else {
                // Unchecking creates no new player; a playing clip was released above.
                player = null;
            }
            // The completion listener unchecks the toggle and releases the player when the clip
            // ends.
            if (player != null) player.setOnCompletionListener(new mpOnCompletionListener(textView));
        }

    }

    /**
     * Resets the toggle and releases the finished player; the released instance stays in players
     * until replaced.
     */
    class mpOnCompletionListener implements MediaPlayer.OnCompletionListener {
        CheckedTextView textView;

        public mpOnCompletionListener(CheckedTextView textView) {
            this.textView = textView;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            textView.setChecked(false);
            if (mp != null) {
                mp.stop();
                mp.release();
            }
        }
    }

    /**
     * Maps a voice URL to the player last created for it.
     */
    HashMap<String,MediaPlayer> players;

    /**
     * Set once the receiver is registered so repeated resumes do not register it again.
     */
    private boolean receiverRegistered;


    @Override
    public void onResume() {
        super.onResume();
        // Registered on the first resume and unregistered only in onDestroy, so a post sent while
        // another screen is in front still reaches the list.
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ZHIBO_RECEIVER_ACTION);
            getActivity().registerReceiver(zhiboReceiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * Stops list and header voice playback whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.setStopVoice();
        }
        setZhidingVoiceStop();
    }

    /**
     * The null check matters because this callback can run before onCreateView has built the
     * adapter; hiding the page stops all voice playback.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!getUserVisibleHint()) {
            if (adapter != null) {
                adapter.setStopVoice();
            }
            setZhidingVoiceStop();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver added in onResume and releases the shared player.
        super.onDestroy();
        if (zhiboReceiver != null) {
            getActivity().unregisterReceiver(zhiboReceiver);
        }
        if (current_player!=null){
            current_player.release();
        }

    }

    /**
     * Pull-to-refresh clears the cursor so the reply replaces the list; load-more continues from
     * lastspeaktime.
     */
    private class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            lastspeaktime = null;
            getData(lastspeaktime, 0, pageSize);
        }

        @Override
        public void onLoadMore() {
            if (pageSizeAll == 0) {
                getData(lastspeaktime, 0, pageSize);
            } else {
                getData(lastspeaktime, 0, pageSize);
            }
        }

    }

    /**
     * Backing rows for the adapter; a refresh replaces it with the reply's list, so later appends
     * and removals act on that list.
     */
    ArrayList<GetLiveSpeakRsp> list = new ArrayList<>();
}
