/*
 * Shows one live broadcast. It fetches the broadcast's details by id, builds a tab pager, and lays
 * out either a picture broadcast or a video broadcast. For video it binds PlayerService, and every
 * callback from that service is turned into a message handled on vPlayerHandler. The file to play
 * is opened only after both the service connection and the video surface exist: whichever arrives
 * second sends OPEN_FILE, and mOpened with mOpenLock makes sure that open runs once. The screen
 * also runs a five-minute countdown that earns flowers to give, shows danmu comments received by
 * broadcast, and offers sharing. The screen, headset and unlock receivers pause and resume
 * playback.
 */
package com.daltaria.square;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.quamebex.view.BackgroundStuffer;
import com.quamebex.view.BaseDanmuItem;
import com.quamebex.view.DanmuView;
import com.nmbb.oplayer.preference.PreferenceUtils;
import com.nmbb.oplayer.ui.player.MediaController;
import com.nmbb.oplayer.ui.player.MediaController.MediaPlayerControl;
import com.nmbb.oplayer.ui.player.PlayerService;
import com.nmbb.oplayer.ui.player.VP;
import com.nmbb.oplayer.ui.player.VideoView;
import com.nmbb.oplayer.ui.player.VideoView.SurfaceCallback;
import com.nmbb.oplayer.util.ApplicationUtils;
import com.nmbb.oplayer.util.DeviceUtils;
import com.nmbb.oplayer.util.IntentHelper;
import com.nmbb.oplayer.util.StringUtils;
import com.nmbb.oplayer.util.ToastUtils;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.FragmentStatePagerAdapter;
import com.daltaria.dialog.DialogLiveTalk;
import com.daltaria.dialog.FlowerDialog;
import com.daltaria.dialog.ShareNewsDialog;
import com.daltaria.requestbean.GetLiveDetialReq;
import com.daltaria.requestbean.GetLiveFlowersReq;
import com.daltaria.requestbean.SetLiveFlowersReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetLiveDetialRsp;
import com.daltaria.responbean.GetLiveSpeakRsp;
import com.daltaria.responbean.StateSuccessRsp;
import com.daltaria.share.ShareData;
import com.daltaria.socket.SocketClient;
import com.daltaria.tools.DensityUtils;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.view.GoodView;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.utils.Log;
import io.vov.vitamio.widget.OutlineTextView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveDetailsActivity extends FragmentActivity implements OnClickListener, MediaPlayerControl,SurfaceCallback {

	/**
	 * Message codes for vPlayerHandler. vPlayerListener posts these codes so that player events
	 * are handled on the thread that created the handler, which is the thread that built the
	 * activity.
	 */
	private static final int BUFFER_COMPLETE = 13;
	private static final int BUFFER_PROGRESS = 12;
	private static final int BUFFER_START = 11;
	private static final int CLOSE_COMPLETE = 22;
	private static final int CLOSE_START = 21;
	/**
	 * Passed to setResult by applyResult, where it also triggers the "cannot play" toast.
	 */
	public static final int RESULT_FAILED = -7;
	private static final int HW_FAILED = 4;
	private static final int LOAD_PREFS = 5;
	private static final int OPEN_FAILED = 3;
	private static final int OPEN_START = 1;
	private static final int OPEN_SUCCESS = 2;
	private static final int OPEN_FILE = 0;
	private PlayerService vPlayer;
	private static final String TAG = "VideoActivity";
	/**
	 * Codes for mSubHandler only. They may share values with the vPlayerHandler codes (0 is also
	 * OPEN_FILE) because each handler reads only its own messages.
	 */
	private static final int SUBTITLE_TEXT = 0;
	private static final int SUBTITLE_BITMAP = 1;

	public static final String LIVECOMMENTACTION = "LIVECommentAction";
	/**
	 * Intent extra key for the broadcast id. onCreate reads it with a default of 0.
	 */
	public static final String LIVEID = "LiveID";

	/**
	 * ARGB color with alpha 0x7c (124 of 255), so the black is roughly half transparent.
	 * mBackgroundStuffer draws it behind danmu items.
	 */
	private static final int BLACK_COLOR = 0x7c000000;
	int LiveID;
	LinearLayout liveDetails_Layout;
	private View mViewRoot;
	/**
	 * Height of the video area in portrait, set in onCreate to the screen height divided by 3.2.
	 * For example, 1920 px gives 600 px.
	 */
	private int screenHeight;

	/**
	 * Set to true at the end of onCreate. onStart binding, onPause, onResume and isInitialized all
	 * test it, so none of them act before creation finishes.
	 */
	private boolean mCreated = false;
	private VideoView mVideoView;
	private MediaController mMediaController;
	private View mSubtitleContainer;
	private ImageView mSubtitleImage;
	private OutlineTextView mSubtitleText;
	private View mVideoLoadingLayout;
	private TextView mVideoLoadingText;
	private boolean mEnd = false;
    FragmentStatePagerAdapter adapter;
    ViewPager zhiboPager;
    TextView start_bottom;
	private Uri mUri;
	private String mDisplayName;

	/**
	 * Playback options that parseIntent fills from the launching intent's extras, each with its
	 * own default.
	 */
	private boolean mFromStart;
	private boolean mSaveUri;
	private float mStartPos;
	private int mLoopCount;
	private int mParentId;
	private String mSubPath;
	private boolean mSubShown;

	/**
	 * The three receivers are registered and unregistered together by manageReceivers, which uses
	 * this flag to pick the direction.
	 */
	private boolean mReceiverRegistered = false;
	private boolean mHeadsetPlaying = false;
	private ScreenReceiver mScreenReceiver;
	private UserPresentReceiver mUserPresentReceiver;
	private HeadsetPlugReceiver mHeadsetPlugReceiver;

	private boolean mCloseComplete = false;
	private boolean mIsHWCodec = false;

	private static final IntentFilter USER_PRESENT_FILTER = new IntentFilter(Intent.ACTION_USER_PRESENT);
	/**
	 * ACTION_SCREEN_OFF is added to this filter in onCreate, so ScreenReceiver hears both screen
	 * on and screen off.
	 */
	private static final IntentFilter SCREEN_FILTER = new IntentFilter(Intent.ACTION_SCREEN_ON);
	private static final IntentFilter HEADSET_FILTER = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
	
	private static final int VIDEO_MAXIMUM_WIDTH = 2048;
    private static final int VIDEO_MAXIMUM_HEIGHT = 2048;

	/**
	 * Tab titles. setZhiboColumn matches these exact strings to choose fragments and drops the
	 * last one when the user is not a guest, so the order of the entries matters.
	 */
	String[] zhiboColumn = { "直播", "互动", "嘉宾" };
	LinearLayout controllerLayout,layoutVideoHide,channelLayout,contentLayout;
	FrameLayout layout_video;
	ImageView liveimage;
	TextView title,txt_flowerNumber,layoutPicture_state,layoutPicture_time;
	CheckBox cb_danmu;
	/**
	 * Set by hide() when the video was playing as it was collapsed. The start_bottom click clears
	 * it and resumes playback.
	 */
	boolean isPlaying=false;
	FrameLayout layout_flower,layoutPicture;
	TextView txt_flower;
	/**
	 * Flowers the user can give right now. It starts from the detail response, gains one each time
	 * the countdown earns a flower, and loses one per successful gift.
	 */
	int flowerNumber=0;
	int Liveclass = 0;
	GoodView mGoodView;
	View progressLayout, liveLayout;
	DanmuView danmakuView;
	/**
	 * Five-minute countdown. When it finishes it asks the server for a flower, and
	 * getLiveFlowersListener restarts the same timer on success.
	 */
	myCount count;
	DialogLiveTalk dialogLiveTalk;
	GetLiveDetialRsp getLiveDetialBean;
	public static final String DANMU_RECEIVER_ACTION = "danmu_receiver_action";
	/**
	 * Danmu sizes start in dp and are converted to pixels in place by setSize.
	 */
	private int BITMAP_WIDTH = 18;
	private int BITMAP_HEIGHT = 18;
	private int DANMU_TEXT_SIZE = 14;
	private int EMOJI_SIZE = 14;
	private int DANMU_RADIUS = 11;

	private int DANMU_PADDING_TOP = 2;
	private int DANMU_PADDING_LEFT = 3;
	private int DANMU_PADDING_BOTTOM = 3;

	/**
	 * Renders subtitles sent by vPlayerListener. It remembers the last type shown and the last
	 * bitmap, and reuses that bitmap while the reported size does not change.
	 */
	private Handler mSubHandler = new Handler() {
		Bundle data;
		String text;
		byte[] pixels;
		int width = 0;
		int height = 0;
		Bitmap bm = null;
		int oldType = 0;

		@Override
		public void handleMessage(Message msg) {
			data = msg.getData();
			switch (msg.what) {
			case SUBTITLE_TEXT:
				// Views are swapped only when the subtitle type changes, not on every message.
				if (oldType != SUBTITLE_TEXT) {
					mSubtitleImage.setVisibility(View.GONE);
					mSubtitleText.setVisibility(View.VISIBLE);
					oldType = SUBTITLE_TEXT;
				}
				text = data.getString("sub_text");
				mSubtitleText.setText(text == null ? "" : text.trim());
				break;
			case SUBTITLE_BITMAP:
				if (oldType != SUBTITLE_BITMAP) {
					mSubtitleText.setVisibility(View.GONE);
					mSubtitleImage.setVisibility(View.VISIBLE);
					oldType = SUBTITLE_BITMAP;
				}
				pixels = data.getByteArray("sub_pixels");
				// A new bitmap is allocated only when the size differs. For example, 640x80
				// followed by 640x80 reuses the bitmap, while a following 720x80 creates a new
				// one. For ARGB_8888 the pixel array must hold width*height*4 bytes.
				if (bm == null || width != data.getInt("sub_width") || height != data.getInt("sub_height")) {
					width = data.getInt("sub_width");
					height = data.getInt("sub_height");
					bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				}
				if (pixels != null)
					bm.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
				mSubtitleImage.setImageBitmap(bm);
				break;
			}
		}
	};
	/**
	 * mOpened records whether OPEN_FILE has already opened the player. It is tested and set under
	 * mOpenLock, so a second OPEN_FILE does nothing.
	 */
	private AtomicBoolean mOpened = new AtomicBoolean(false);
	private boolean mSurfaceCreated = false;
	private boolean mServiceConnected = false;
	private Object mOpenLock = new Object();

	private ServiceConnection vPlayerServiceConnection;

	/**
	 * Drives the player UI on the main thread from the codes posted by vPlayerListener and the
	 * service connection. After every message it refreshes the controller's play/pause state, so
	 * mMediaController must already exist; setView creates it for a live video.
	 */
	private Handler vPlayerHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OPEN_START:
				mVideoLoadingText.setText("正在缓冲...");
				setVideoLoadingLayoutVisibility(View.VISIBLE);
				break;
			// Once the file opens: apply the fixed player settings, hide the loading view, size
			// the video, start playback, and return the controller to portrait height.
			case OPEN_SUCCESS:
				loadVPlayerPrefs();
				setVideoLoadingLayoutVisibility(View.GONE);
				setVideoLayout(mVideoMode);
				vPlayer.start();
				mMediaController.setHeight(screenHeight,false);

				break;
			case OPEN_FAILED:
				resultFinish(RESULT_FAILED);
				break;
			// The listener sends this twice, immediately and again after 200 ms. Each time the
			// video view is hidden and shown again and reinitialized with hardware decoding off.
			case HW_FAILED:
				if (mVideoView != null) {
					mVideoView.setVisibility(View.GONE);
					mVideoView.setVisibility(View.VISIBLE);
					mVideoView.initialize(LiveDetailsActivity.this, LiveDetailsActivity.this, false);
				}
				break;
			// Starts a one-second poll of buffer progress through BUFFER_PROGRESS.
			case BUFFER_START:
				setVideoLoadingLayoutVisibility(View.VISIBLE);
				vPlayerHandler.sendEmptyMessageDelayed(BUFFER_PROGRESS, 1000);
				break;
			// At 100 or more the loading view is hidden and the poll ends. Otherwise the
			// percentage is shown, the poll is scheduled again one second later, and stopPlayer is
			// called.
			case BUFFER_PROGRESS:
				if (vPlayer.getBufferProgress() >= 100.0f) {
					setVideoLoadingLayoutVisibility(View.GONE);
				} else {
					mVideoLoadingText.setText(getString(R.string.video_layout_buffering_progress, vPlayer.getBufferProgress()));
					vPlayerHandler.sendEmptyMessageDelayed(BUFFER_PROGRESS, 1000);
					stopPlayer();
				}
				break;
			case BUFFER_COMPLETE:
				setVideoLoadingLayoutVisibility(View.GONE);
				// Cancels any poll still pending, so the progress text stops updating once
				// buffering ends.
				vPlayerHandler.removeMessages(BUFFER_PROGRESS);
				break;
			// Sent by onServiceConnected or onSurfaceCreated, whichever happens second. If the
			// service already holds an initialized player, its URI replaces mUri. The player is
			// initialized only when a URI exists and the detail response carries a non-empty video
			// URL; otherwise the loading view stays up.
			case OPEN_FILE:
				synchronized (mOpenLock) {
					if (!mOpened.get()) {
						if (vPlayer != null) {
							mOpened.set(true);
							vPlayer.setVPlayerListener(vPlayerListener);
								if (vPlayer.isInitialized())
									mUri = vPlayer.getUri();
							if (mVideoView!=null) {
								vPlayer.setDisplay(mVideoView.getHolder());
							}
							
							
							if(mUri != null &&getLiveDetialBean!=null&&!TextUtils.isEmpty(getLiveDetialBean.Livevideourl)){
								vPlayer.initialize(mUri, mDisplayName, mSaveUri, getStartPosition(), vPlayerListener, mParentId, mIsHWCodec);
							}else{
								mVideoLoadingText.setText("正在缓冲...");
								setVideoLoadingLayoutVisibility(View.VISIBLE);
							}
						}
					}
				}
				break;
			case LOAD_PREFS:
				loadVPlayerPrefs();
				break;
			case CLOSE_START:
				mVideoLoadingText.setText("正在退出…");
				setVideoLoadingLayoutVisibility(View.VISIBLE);
				break;
			case CLOSE_COMPLETE:
				mCloseComplete = true;
				break;
			}

			mMediaController.updatePausePlay();
		}
	};
	/**
	 * Callbacks from PlayerService. Most only post a code to vPlayerHandler, and the subtitle
	 * callbacks post bundles to mSubHandler.
	 */
	private PlayerService.VPlayerListener vPlayerListener = new PlayerService.VPlayerListener() {

		@Override
		public void onHWRenderFailed() {
			// Acts only before Honeycomb and only when hardware decoding was requested.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && mIsHWCodec) {
				vPlayerHandler.sendEmptyMessage(HW_FAILED);
				vPlayerHandler.sendEmptyMessageDelayed(HW_FAILED, 200);
			}
		}

		@Override
		public void onSubChanged(String text) {
			Message msg = new Message();
			// The bundle keys must match the ones mSubHandler reads.
			Bundle b = new Bundle();
			b.putString("sub_text", text);
			msg.setData(b);
			msg.what = SUBTITLE_TEXT;
			mSubHandler.sendMessage(msg);
		}

		@Override
		public void onSubChanged(byte[] bitmap, int width, int height) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putByteArray("sub_pixels", bitmap);
			b.putInt("sub_width", width);
			b.putInt("sub_height", height);
			msg.setData(b);
			msg.what = SUBTITLE_BITMAP;
			mSubHandler.sendMessage(msg);
		}

		@Override
		public void onDownloadRateChanged(int kbPerSec) {
		}

		@Override
		public void onOpenStart() {
			vPlayerHandler.sendEmptyMessage(OPEN_START);
		}

		@Override
		public void onOpenSuccess() {
			vPlayerHandler.sendEmptyMessage(OPEN_SUCCESS);
		}

		@Override
		public void onOpenFailed() {
			vPlayerHandler.sendEmptyMessage(OPEN_FAILED);
		}

		@Override
		public void onBufferStart() {
			vPlayerHandler.sendEmptyMessage(BUFFER_START);
			// Posts the buffering UI and stops playback until onBufferComplete.
			stopPlayer();
		}

		@Override
		public void onBufferComplete() {
			Log.i(TAG + "#onBufferComplete " + vPlayer.needResume());
			vPlayerHandler.sendEmptyMessage(BUFFER_COMPLETE);
			// Restarts playback unless the service reports needResume.
			if (vPlayer != null && !vPlayer.needResume()) {
				startPlayer();
			}
		}

		@Override
		public void onPlaybackComplete() {

			// Switches straight to the ended state: it hides the video and danmu toggle, shows the
			// disabled "ended" button, cancels the flower countdown and greys the flower button.
			mEnd = true;
			 layout_video.setVisibility(View.GONE);
			 cb_danmu.setVisibility(View.GONE);
			 layoutVideoHide.setVisibility(View.VISIBLE);
			 start_bottom.setText("直播已结束");
			 start_bottom.setEnabled(false);
			 start_bottom.setCompoundDrawables(null, null, null, null);
			 if(count!=null)
			 {
			 count.cancel();
			 }
			 setFlowerColor();
			 
		}

		@Override
		public void onCloseStart() {
			vPlayerHandler.sendEmptyMessage(CLOSE_START);
		}

		@Override
		public void onCloseComplete() {
			vPlayerHandler.sendEmptyMessage(CLOSE_COMPLETE);
		}

		@Override
		public void onVideoSizeChanged(int w, int h) {

			// In landscape the video always uses layout mode 2. In portrait it uses the mode
			// chosen through toggleVideoMode.
			if (mVideoView != null) {
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setVideoLayout(2);
				} else {
					setVideoLayout(mVideoMode);
				}
			}
		}

	};
	/**
	 * Layout mode passed to VideoView.setVideoLayout. Only toggleVideoMode changes it, and
	 * landscape overrides it with 2.
	 */
	private int mVideoMode = 1;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_detail);
		initView();
		SCREEN_FILTER.addAction(Intent.ACTION_SCREEN_OFF);
		manageReceivers();
		mCreated = true;

		// Playback, detail loading and the socket are set up only when LibsChecker reports the
		// libraries ready.
		if (LibsChecker.checkVitamioLibs(this)) {
			// The connection stores the service and, if the surface already exists, sends
			// OPEN_FILE itself. onSurfaceCreated covers the opposite order.
			vPlayerServiceConnection = new ServiceConnection() {

				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					vPlayer = ((PlayerService.LocalBinder) service).getService();
					mServiceConnected = true;
					if (mSurfaceCreated)
						vPlayerHandler.sendEmptyMessage(OPEN_FILE);
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					vPlayer = null;
					mServiceConnected = false;
				}
			};
			screenHeight = (int) (DeviceUtils.getScreenHeight(this) / 3.2);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			LiveID = getIntent().getIntExtra(LiveDetailsActivity.LIVEID, 0);
			getLiveDetial();
			// User type passed to SocketClient.init: 1 for a logged-in user whose isMastersGuest
			// is 1, 3 for any other logged-in user, and 4 when logged out.
			int usertype ;
			if (App.getInstance().isLogin()) {
				if(App.getInstance().getUser_2().isMastersGuest==1){
					usertype =1;
				}else{
					usertype =3;
				}
			}else{
				usertype =4;
			}
			
			SocketClient.init(this, LiveID,usertype);
			
		}
	}

	@SuppressWarnings("deprecation")
	void initView() {

		progressLayout = findViewById(R.id.progressLayout);
		liveLayout = findViewById(R.id.liveLayout);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		findViewById(R.id.rotate).startAnimation(anim);

		progressLayout();

		mViewRoot = findViewById(R.id.video_root);
		mVideoView = (VideoView) findViewById(R.id.video);
		mVideoView.initialize(this, this, mIsHWCodec);
		
		mSubtitleContainer = findViewById(R.id.subtitle_container);
		mSubtitleText = (OutlineTextView) findViewById(R.id.subtitle_text);
		mSubtitleImage = (ImageView) findViewById(R.id.subtitle_image);

		mVideoLoadingText = (TextView) findViewById(R.id.video_loading_text);
		mVideoLoadingLayout = findViewById(R.id.video_loading);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		cb_danmu=(CheckBox) findViewById(R.id.cb_danmu);
		controllerLayout = (LinearLayout) findViewById(R.id.controllerLayout);
		layout_video=(FrameLayout) findViewById(R.id.layout_video);
		layoutVideoHide=(LinearLayout) findViewById(R.id.layoutVideoHide);
		liveimage=(ImageView) findViewById(R.id.liveimage);
		start_bottom=(TextView) findViewById(R.id.start_bottom);
		txt_flower=(TextView) findViewById(R.id.txt_flower);
		txt_flowerNumber=(TextView) findViewById(R.id.txt_flowerNumber);
		title=(TextView) findViewById(R.id.title);
		layoutPicture_state=(TextView) findViewById(R.id.layoutPicture_state);
		layoutPicture_time=(TextView) findViewById(R.id.layoutPicture_time);
		layout_flower=(FrameLayout) findViewById(R.id.layout_flower);
		layoutPicture=(FrameLayout) findViewById(R.id.layoutPicture);
		channelLayout=(LinearLayout) findViewById(R.id.channelLayout);
		contentLayout=(LinearLayout) findViewById(R.id.contentLayout);
		zhiboPager = (ViewPager) findViewById(R.id.zhiboPager);
		mGoodView=new GoodView(this);

		layout_flower.setOnClickListener(this);
		TextView talk = (TextView) findViewById(R.id.talk);
		talk.setOnClickListener(this);
		danmakuView = (DanmuView) findViewById(R.id.danmakuView);
		cb_danmu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the box shows the danmu overlay. Unchecking it hides the overlay and
				// clears the queued items.
				if (isChecked) {
					danmakuView.setVisibility(View.VISIBLE);
					danmakuView.show();
				}
				else{
					danmakuView.setVisibility(View.GONE);
					danmakuView.clear();
				}
			}
		});
		liveDetails_Layout=(LinearLayout) findViewById(R.id.liveDetails_Layout);
	}
	void progressLayout(){
		progressLayout.setVisibility(View.VISIBLE);
		liveLayout.setVisibility(View.GONE);
	}

	/**
	 * Requests the details for LiveID, sending user id 0 when logged out. liveDetialListener
	 * stores the reply and calls setView.
	 */
	void getLiveDetial() {
		GetLiveDetialReq liveDetial = new GetLiveDetialReq();
		liveDetial.liveid = LiveID;
		liveDetial.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
		App.getInstance().requestJsonData(liveDetial, new liveDetialListener(), null);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.talk:
			dialogLiveTalk = new DialogLiveTalk(this, LiveID, 0, "HudongAction", null, false);
			dialogLiveTalk.show();
			break;
		case R.id.layout_flower:
			int number = flowerNumber;
			// With no flowers, a FlowerDialog is shown and closed after 4 seconds. Otherwise a
			// gift request is sent.
			if(number==0)
			{
				final FlowerDialog dialog = new FlowerDialog(this);
				dialog.show();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				}, 4000);
			}else{
				setFlowersData();
			}
			break;
		case R.id.shares:
			shareClick();
			break;
		case R.id.start_bottom:
			layout_video.setVisibility(View.VISIBLE);
			layoutVideoHide.setVisibility(View.GONE);

			// Resumes playback only if hide() recorded that the video had been playing.
			if(isPlaying)
			{
				isPlaying=false;
				startPlayer();
			}
			
			break;
		}
	}
	
	/**
	 * Sends a gift for the loaded broadcast. setLiveFlowersListener plays the animation and
	 * decrements the count when the server accepts it.
	 */
	void setFlowersData() {
		SetLiveFlowersReq setLiveFlowers = new SetLiveFlowersReq();
		setLiveFlowers.liveid = getLiveDetialBean.liveid;
		setLiveFlowers.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
		App.getInstance().requestJsonData(setLiveFlowers, new setLiveFlowersListener(), null);
	}
	
	/**
	 * Fills the screen from the detail response. livestate 0 means not started, 2 live and 4
	 * ended, and any other value hides the state text. Liveclass 0 selects the picture layout and
	 * any other value the video layout.
	 */
	private void setView(GetLiveDetialRsp getLiveDetialBean) {
		
		if(getLiveDetialBean!=null)
		{
			progressLayout.setVisibility(View.GONE);
			liveLayout.setVisibility(View.VISIBLE);
			setZhiboColumn(zhiboColumn,getLiveDetialBean.isguest);
			title.setText(getLiveDetialBean.livename);
			txt_flowerNumber.setText(String.valueOf(getLiveDetialBean.flowers));
			flowerNumber=getLiveDetialBean.flowers;
			// Only the label is capped. For example, 150 flowers shows "99+" while flowerNumber
			// keeps 150.
			if(getLiveDetialBean.flowers>99)
			{
				txt_flowerNumber.setText("99+");
			}
			if(getLiveDetialBean.livestate==0)
			{
				layoutPicture_state.setText("未开始");
				String s="";
				// For a value laid out as yyyy-MM-dd HH:mm:ss, characters 11 to 15 are HH:mm, and
				// any '-' there becomes ':'. A value shorter than 19 characters leaves the time
				// empty.
				if(getLiveDetialBean.livestarttime.length()>=19)
				{
					s=getLiveDetialBean.livestarttime.substring(11,16).replace("-", ":");
				}
				layoutPicture_time.setText(getLiveDetialBean.dayinfo+" "+s);
			}else if(getLiveDetialBean.livestate==2)
			{
				layoutPicture_state.setText("直播中");
				// The integer addition runs before the string concatenation, so 41 online people
				// shows "42" followed by the suffix.
				layoutPicture_time.setText(getLiveDetialBean.onlinepeople+1+"人参与");
			}else if(getLiveDetialBean.livestate==4)
			{
				layoutPicture_state.setText("已结束");
				layoutPicture_time.setText(getLiveDetialBean.onlinepeople+1+"人参与");
			}else
			{
				layoutPicture_state.setVisibility(View.GONE);
				layoutPicture_time.setVisibility(View.GONE);
			}	
			Liveclass=getLiveDetialBean.Liveclass;
			if(Liveclass==0)//图片直播
			{
				ImageView back=(ImageView) layoutPicture.findViewById(R.id.back);
				ImageView shares=(ImageView) layoutPicture.findViewById(R.id.shares);
				TextView title=(TextView) layoutPicture.findViewById(R.id.title);
				title.setText(getLiveDetialBean.livename);
				back.setOnClickListener(this);
				shares.setOnClickListener(this);
				title.setText(getLiveDetialBean.livename);
				GlideTools.Glide(getLiveDetialBean.liveimgage,liveimage,R.drawable.banner_default);
				
				layoutPicture.setVisibility(View.VISIBLE);
				cb_danmu.setVisibility(View.GONE);
				
				// Only a logged-in user watching a live broadcast gets the countdown. Every other
				// case greys out the flower button.
				if(getLiveDetialBean.livestate==2)
				{
					if(App.getInstance().isLogin())
					{
					try
					{
						// 5*60*1000 = 300000 ms, with one tick per second.
						long currentTime = 5*60*1000;
						count=new myCount(currentTime, 1000);
						count.start();
					}catch(Exception E)
					{
						E.printStackTrace();
					}
					}else{
						setFlowerColor();
					}
				}else{
					setFlowerColor();
				}
			}else{
				layoutPicture.setVisibility(View.GONE);
				
				ImageView back=(ImageView) layoutVideoHide.findViewById(R.id.back);
				ImageView shares=(ImageView) layoutVideoHide.findViewById(R.id.shares);
				TextView title=(TextView) layoutVideoHide.findViewById(R.id.title);
				title.setText(getLiveDetialBean.livename);
				back.setOnClickListener(this);
				shares.setOnClickListener(this);
				
				if(getLiveDetialBean.livestate==2)
				{
					cb_danmu.setVisibility(View.VISIBLE);
					layout_video.setVisibility(View.VISIBLE);
					// parseIntent takes the video URI from the details, so it must run before the
					// player opens through OPEN_FILE.
					parseIntent(getIntent());
					setViewRootHeight(screenHeight);

					mMediaController = new MediaController(mVideoView.getContext(), screenHeight);
					mMediaController.setMediaPlayer(this);
					mMediaController.setFileName(getLiveDetialBean.livename);
					mMediaController.setNumber(getLiveDetialBean.onlinepeople+1+"人参与");
					controllerLayout.addView(mMediaController);


					mViewRoot.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							// Tapping the video shows the controller only when it is hidden.
							if(mMediaController.getmMediaController().getVisibility()==View.GONE)
							{
								mMediaController.setTimer();
							}
						}
					});


					if(App.getInstance().isLogin())
					{
					try
					{
						long currentTime = 5*60*1000;
						count=new myCount(currentTime, 1000);
						count.start();
					
					}catch(Exception E)
					{
						E.printStackTrace();
					}
					}else{
						setFlowerColor();
					}
					start_bottom.setOnClickListener(this);
					// Plays at once if the player is already initialized and the keyguard does not
					// restrict input. Otherwise it reopens if a previous close finished.
					if (mCreated) {
						if (isInitialized()) {
							KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
							if (!keyguardManager.inKeyguardRestrictedInputMode()) {
								startPlayer();
							}
						} else if (mCloseComplete) {
							reOpen();
						}
					}
					
				}else if(getLiveDetialBean.livestate==0){
					cb_danmu.setVisibility(View.GONE);
					layoutVideoHide.setVisibility(View.VISIBLE);
					start_bottom.setText("直播未开始");
					start_bottom.setCompoundDrawables(null, null, null, null);			
					setFlowerColor();
				}else{
					cb_danmu.setVisibility(View.GONE);
					layoutVideoHide.setVisibility(View.VISIBLE);
					start_bottom.setText("直播已结束");
					start_bottom.setEnabled(false);
					start_bottom.setCompoundDrawables(null, null, null, null);	
					setFlowerColor();
				}
			}
		}
	}

	/**
	 * Greys out and disables the flower button when gifting is not possible: logged out, not live,
	 * or ended.
	 */
	void setFlowerColor()
	{
		Drawable drawable = getResources().getDrawable(R.drawable.zhibo_flower_off);
		txt_flower.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
				null, null);
		txt_flower.setTextColor(getResources().getColor(R.color.squaregry));
		txt_flower.setBackground(getResources().getDrawable(R.drawable.flower_off_bg));
		txt_flowerNumber.setBackground(getResources().getDrawable(R.drawable.flower_number_off_bg));
		layout_flower.setEnabled(false);
	}
	/**
	 * Fragments and tab labels are added in the same loop, so child i of channelLayout always
	 * matches pager page i. The first tab starts highlighted.
	 */
	void setZhiboColumn(String[] titles,int isguest){
		channelLayout.removeAllViews();
		ArrayList<Fragment> fragmentsArray = new ArrayList<Fragment>();
		 int length = titles.length;
		 // When isguest is 0 or less the last title is dropped, so three titles become two tabs.
		 if(isguest<=0)
		 {
			 length -= 1;
		 }
		for (int i = 0; i < length; i++) {
			 switch (titles[i]) {
			 case "直播":
				 ZhiboFragment zhiboFragment= new ZhiboFragment();
				 zhiboFragment.setLiveId(getLiveDetialBean.liveid,getLiveDetialBean.livestate,getLiveDetialBean.iscanspeak);
				 fragmentsArray.add(zhiboFragment);
				 break;
			 case "互动":
				 HudongFragment hudongFragment= new HudongFragment();
				 hudongFragment.setLiveId(getLiveDetialBean.liveid,getLiveDetialBean.iscanspeak);
				 fragmentsArray.add(hudongFragment);

				 break;
			 case "嘉宾":
				 JiabinFragment jiabinFragment= new JiabinFragment();
				 jiabinFragment.setLiveId(getLiveDetialBean.liveid);
				 fragmentsArray.add(jiabinFragment);
				 break;

			 }
			final String tab = titles[i];
			 View view = LayoutInflater.from(this).inflate(R.layout.flower_colum, null);
				TextView name = (TextView) view.findViewById(R.id.name);
				ImageView img = (ImageView) view.findViewById(R.id.line);

				name.setText(tab);
				// Each label gets a columnChoice listener, which finds the label's index and moves
				// the pager there.
				name.setOnClickListener(new columnChoice());
				name.setTextColor(i == 0 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.squareblack));
				img.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
				channelLayout.addView(view);
		}
		adapter= new FragmentStatePagerAdapter(getSupportFragmentManager(), fragmentsArray);
		zhiboPager.setOffscreenPageLimit(1);
		zhiboPager.setAdapter(adapter);
		zhiboPager.setOnPageChangeListener(new pagerChangerListener());
	}

	class pagerChangerListener implements OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			moveTitleLabel(arg0);
		}

	}
	@SuppressLint("NewApi")
	private void moveTitleLabel(int position) {
		int mPreSelectItem = 0;
		//moveLength为当前tab之前所有tab的宽度之和
		int moveLength = 0 ;
		//scrollViewWidth为所有tab的宽度之和
		int scrollViewWidth = 0;
		channelLayout.measure(channelLayout.getMeasuredWidth(),LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(channelLayout.getMeasuredWidth(),LayoutParams.MATCH_PARENT);
		channelLayout.setLayoutParams(params);
		//遍历所有的tab
		for (int i = 0; i < channelLayout.getChildCount(); i++) {
			RelativeLayout Layout = (RelativeLayout) channelLayout.getChildAt(i);
			TextView itemView = (TextView) Layout.getChildAt(0);
			// 下划线标识
			ImageView img = (ImageView) Layout.getChildAt(1);
			//获取每个tab的宽度
			int width = itemView.getMeasuredWidth();
			//位于当前tab之前的tab计入滑动长度
			if (i < position) {
				moveLength +=width + 20;
			}
			//宽度累加
			scrollViewWidth += width + 20;
			//设置tab是否被选中
			itemView.setTextColor(position==i ? getResources().getColor(R.color.red) : getResources().getColor(R.color.squareblack));
			img.setVisibility( position==i ? View.VISIBLE : View.INVISIBLE);

		}

		View tabView = channelLayout.getChildAt(position);
		int nextLength = tabView.getMeasuredWidth();
		//当前位置大于0时，拿到前一个view
		View preTabView = null;
		int preLength = 0;
		if (position > 0) {
			// The last tab adds no previous-tab width to the scroll test.
			if (position == channelLayout.getChildCount()-1) {
				preTabView = null;
				preLength = 0;
			} else {
				preTabView = channelLayout.getChildAt(position -1);
				preLength = preTabView.getMeasuredWidth();
			}
		}
		
		// Scroll offset that would center the selected tab. For example, moveLength 300, screen
		// 1080 and tab 200 give 300 - (1080-200)/2 = -140.
		int marginLeft = moveLength - (ScreenUtil.getScreenWidth(this) - nextLength)/2;
		//判断前后的tab位置，决定是向左滑动还是向右滑动
		if (mPreSelectItem < position) {
			//如果已滑动的宽度总和+当前tab宽度+前一个tab宽度大于屏幕宽度的一半，则滑动到中心位置
			if (moveLength + nextLength +preLength >= ScreenUtil.getScreenWidth(this)/2) {
				((HorizontalScrollView) channelLayout.getParent()).scrollTo(marginLeft, 0);
			}
		} else {
			if(scrollViewWidth - moveLength >= ScreenUtil.getScreenWidth(this)/2) {
				((HorizontalScrollView) channelLayout.getParent()).scrollTo(marginLeft, 0);
			}
		}
	}
	class columnChoice implements OnClickListener{

		@Override
		public void onClick(View v) {
			// Compares the clicked view with each tab's label to find its index. The pager
			// listener then updates the highlight.
			for (int i = 0; i <channelLayout.getChildCount(); i++) {
				RelativeLayout Layout = (RelativeLayout) channelLayout.getChildAt(i);
				TextView itemView = (TextView) Layout.getChildAt(0);
				if (itemView ==v) {
					zhiboPager.setCurrentItem(i);
					break;
				}
			}
		
		}
		
	}
	/**
	 * The video root and the danmu overlay get the same height, so comments cover exactly the
	 * video area.
	 */
	private void setViewRootHeight(int height) {
		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 params.height = height;
		mViewRoot.setLayoutParams(params);
		
		FrameLayout.LayoutParams danmakuViewPaarms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		danmakuViewPaarms.height = height;
		danmakuView.setLayoutParams(danmakuViewPaarms);
	}

	/**
	 * The URI comes from the detail's Livevideourl, not from curIntent; only the options are read
	 * from curIntent's extras. If IntentHelper returns no URI, the failure result is recorded and
	 * the method returns.
	 */
	private void parseIntent(Intent curIntent) {

		Intent intent = new Intent();
		intent.setData(Uri.parse(getLiveDetialBean.Livevideourl));
		Uri dat = IntentHelper.getIntentUri(intent);
		if (dat == null) {
			resultFinish(RESULT_FAILED);
			return;
		}

		String datString = dat.toString();
		if (!datString.equals(dat.toString()))
			dat = Uri.parse(datString);

		mUri = dat;

		mDisplayName = curIntent.getStringExtra("displayName");
		mFromStart = curIntent.getBooleanExtra("fromStart", false);
		mSaveUri = curIntent.getBooleanExtra("saveUri", true);
		// -1 marks "no explicit start", which getStartPosition replaces with the saved fraction.
		mStartPos = curIntent.getFloatExtra("startPosition", -1f);
		mLoopCount = curIntent.getIntExtra("loopCount", 1);
		mParentId = curIntent.getIntExtra("parentId", 0);
		mSubPath = curIntent.getStringExtra("subPath");
		mSubShown = curIntent.getBooleanExtra("subShown", true);
		mIsHWCodec = curIntent.getBooleanExtra("hwCodec", false);

	}

	/**
	 * Toggles between states: the call in onCreate registers all three receivers and the call in
	 * onDestroy unregisters them. An IllegalArgumentException from a receiver that is not
	 * registered is ignored.
	 */
	private void manageReceivers() {

		if (!mReceiverRegistered) {

			mScreenReceiver = new ScreenReceiver();
			registerReceiver(mScreenReceiver, SCREEN_FILTER);

			mUserPresentReceiver = new UserPresentReceiver();
			registerReceiver(mUserPresentReceiver, USER_PRESENT_FILTER);

			mHeadsetPlugReceiver = new HeadsetPlugReceiver();
			registerReceiver(mHeadsetPlugReceiver, HEADSET_FILTER);

			mReceiverRegistered = true;

		} else {

			try {
				if (mScreenReceiver != null)
					unregisterReceiver(mScreenReceiver);
				if (mUserPresentReceiver != null)
					unregisterReceiver(mUserPresentReceiver);
				if (mHeadsetPlugReceiver != null)
					unregisterReceiver(mHeadsetPlugReceiver);
			} catch (IllegalArgumentException e) {
			}

			mReceiverRegistered = false;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Tests the orientation set by quanping rather than newConfig. Landscape gets layout mode
		// 2 and a full-height controller; portrait returns to screenHeight and mVideoMode.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			if (isInitialized()) {
			}
			setVideoLayout(2);
			mMediaController.setHeight(DeviceUtils.getScreenHeight(this),true);
		} else {
			mMediaController.setHeight(screenHeight,false);
			setVideoLayout(mVideoMode);
			if (isInitialized()) {
			}
		}

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores a constant key and value before the superclass writes its state; nothing in this
		// class reads them back.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	/**
	 * Builds the result intent with the file path and, when the player is ready, its position as a
	 * fraction and its duration. For example, 30000 of 120000 ms gives 0.25. The current position
	 * is also saved. The result is set but the activity is not finished.
	 */
	private void applyResult(int resultCode) {
		vPlayerHandler.removeMessages(BUFFER_PROGRESS);
		Intent i = new Intent();

		i.putExtra("filePath", mUri != null ? mUri.toString() : null);
		if (isInitialized()) {
			i.putExtra("position", (double) vPlayer.getCurrentPosition() / vPlayer.getDuration());
			i.putExtra("duration", vPlayer.getDuration());

			savePosition();
		}

		switch (resultCode) {
		case RESULT_FAILED:
			ToastUtils.showLongToast(this, "对不起,这个视频不能播放。");
			break;
		default:
			break;
		}

		setResult(resultCode, i);
	}

	private void resultFinish(int resultCode) {

		applyResult(resultCode);
	}

	private void release() {
		// Frees both the player and its context, and only when the service is bound.
		if (vPlayer != null) {
			vPlayer.release();
			vPlayer.releaseContext();
		}
	}

	private void reOpen(Uri value, String displayName, boolean fromStart) {
	}

	public void reOpen() {
		reOpen(mUri, mDisplayName, false);
	}

	protected void startPlayer() {
		// Does nothing while the player is not ready, the screen is off or the player is
		// buffering. start is called only when the player is not already playing.
		if (!isInitialized() || !mScreenReceiver.screenOn || vPlayer.isBuffering())
			return;

		Log.i(TAG + "#startPlayer");

		if (!vPlayer.isPlaying()) {
			vPlayer.start();
		}
	}

	protected void stopPlayer() {
		if (!isInitialized())
			return;
		vPlayer.stop();
	}

	private boolean isRootActivity() {
		// UserPresentReceiver resumes playback only when this activity is on top.
		return ApplicationUtils.isTopActivity(getApplicationContext(), getClass().getName());
	}

	private void loadVPlayerPrefs() {
		if (isInitialized()) {
			// Fixed settings: a 512*1024 = 524288 buffer, quality 0, deinterlacing off, full
			// volume, automatic subtitle encoding, and a 10 px bottom margin for subtitles.
			vPlayer.setBuffer(512 * 1024);
			vPlayer.setVideoQuality(0);
			vPlayer.setDeinterlace(false);
			vPlayer.setVolume(1.0f, 1.0f);
			vPlayer.setSubEncoding("auto");
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mSubtitleContainer.getLayoutParams();
			lp.bottomMargin = 10;
			mSubtitleContainer.setLayoutParams(lp);
			vPlayer.setSubShown(mSubShown);
			setTextViewStyle(mSubtitleText);

			if (!TextUtils.isEmpty(mSubPath))
				vPlayer.setSubPath(mSubPath);

			if (mVideoView != null) {
				if (isInitialized())
					setVideoLayout(mVideoMode);
			}
		}
	}

	private void setTextViewStyle(OutlineTextView v) {

		v.setTextColor(Color.WHITE);
		v.setTypeface(VP.getTypeface(0), Typeface.BOLD);
		v.setShadowLayer(2, 0, 0, Color.BLACK);

	}

	private boolean isInitialized() {
		// Ready means onCreate has finished, the service is bound, and the service reports that
		// its player is initialized.
		if (mCreated && vPlayer != null && vPlayer.isInitialized())
			return true;

		return false;
	}

	private void setVideoLoadingLayoutVisibility(int visibility) {
		if (mVideoLoadingLayout != null)
			mVideoLoadingLayout.setVisibility(visibility);
	}

	private void setVideoLayout(int layout) {
		// Reads the size and aspect ratio from vPlayer, so the service must be bound before this
		// is called.
		mVideoView.setVideoLayout(layout, 0, vPlayer.getVideoWidth(), vPlayer.getVideoHeight(), vPlayer.getVideoAspectRatio());
	}

	private void savePosition() {
		// Stores "current / duration" under the URI and the position fraction under URI + ".last".
		// For example, 45000 of 180000 ms stores 0.25; a finished video stores 1.0. Adding .5
		// rounds the position to the nearest unit.
		if (vPlayer != null && mUri != null) {
			PreferenceUtils.put(mUri.toString(), StringUtils.generateTime((int) (.5 + vPlayer.getCurrentPosition())) + " / "
					+ StringUtils.generateTime(vPlayer.getDuration()));

			if (mEnd) {
				PreferenceUtils.put(mUri + ".last", 1.0f);
			} else {
				PreferenceUtils.put(mUri + ".last", (float) ((double) vPlayer.getCurrentPosition() / vPlayer.getDuration()));
			}
		}
	}

	private float getStartPosition() {
		// mFromStart returns 1.1. A start position outside (0,1) falls back to the saved ".last"
		// fraction, with 7.7 when nothing was saved. Otherwise mStartPos is returned as is.
		if (mFromStart)
			return 1.1f;

		if (mStartPos <= 0 || mStartPos >= 1)
			return PreferenceUtils.getFloat(mUri + ".last", 7.7f);

		return mStartPos;
	}

	@Override
	public int getBufferPercentage() {
		// Multiplies the service's buffer progress by 100 and truncates it.
		if (isInitialized())
			return (int) (vPlayer.getBufferProgress() * 100);

		return 0;
	}

	@Override
	public long getCurrentPosition() {
		if (isInitialized())
			return vPlayer.getCurrentPosition();

		// Before the player is ready, the position is estimated as the start fraction times the
		// duration.
		return (long) (getStartPosition() * vPlayer.getDuration());
	}

	@Override
	public long getDuration() {
		if (isInitialized())
			return vPlayer.getDuration();

		return 0;
	}

	@Override
	public boolean isPlaying() {
		if (isInitialized())
			return vPlayer.isPlaying();

		return false;
	}

	@Override
	public void pause() {
		if (isInitialized()) {
			vPlayer.stop();
		}
	}

	@Override
	public void seekTo(long arg0) {
		// Converts milliseconds to a fraction of the duration. For example, 60000 of 240000 seeks
		// to 0.25.
		if (isInitialized())
			vPlayer.seekTo((float) ((double) arg0 / vPlayer.getDuration()));
	}

	@Override
	public void start() {
		if (isInitialized())
			vPlayer.start();
	}

	@Override
	public void previous() {

	}

	@Override
	public void next() {

	}

	@Override
	public float scale(float arg0) {
		return arg0;
	}

	@Override
	public void toggleVideoMode(int videoMode) {
		// Stored so later layout calls (open success, portrait rotation, size change) reuse the
		// chosen mode.
		mVideoMode = videoMode;
		setVideoLayout(mVideoMode);
	}

	@Override
	public void stop() {
		// Stopping from the controller leaves the screen through onBackPressed.
		onBackPressed();
	}

	@Override
	public long goForward() {
		return 0;
	}

	@Override
	public void removeLoadingView() {

		mVideoLoadingLayout.setVisibility(View.GONE);
	}

	private class UserPresentReceiver extends BroadcastReceiver {

		/**
		 * Resumes playback after the device is unlocked.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (isRootActivity())
				startPlayer();
		}
	}

	private class ScreenReceiver extends BroadcastReceiver {

		/**
		 * Read by startPlayer, so playback cannot start while the screen is off. It starts as
		 * true.
		 */
		private boolean screenOn = true;

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				screenOn = false;
				stopPlayer();
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				screenOn = true;
			}
		}
	}

	public class HeadsetPlugReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.hasExtra("state")) {
				// State 0 (unplugged) records whether the video was playing and stops it. State 1
				// (plugged) resumes only if it was playing at unplug.
				int state = intent.getIntExtra("state", -1);
				switch (state) {
				case 0:
					mHeadsetPlaying = isPlaying();
					stopPlayer();
					break;
				case 1:
					if (mHeadsetPlaying)
						startPlayer();
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		Log.i("onSurfaceCreated");
		mSurfaceCreated = true;
		if (mServiceConnected)
			vPlayerHandler.sendEmptyMessage(OPEN_FILE);
		if (vPlayer != null)
			vPlayer.setDisplay(holder);
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (vPlayer != null) {
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setVideoLayout(2);
			} else {
				setVideoLayout(mVideoMode);
			}
		}
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		Log.i("onSurfaceDestroyed");
		// An initialized player that is playing is stopped and set to state 1 before the surface
		// is released. It starts again only when the service reports needResume.
		if (vPlayer != null && vPlayer.isInitialized()) {
			if (vPlayer.isPlaying()) {
				vPlayer.stop();
				vPlayer.setState(1);
			}
			vPlayer.releaseSurface();
			if (vPlayer.needResume()) {
				vPlayer.start();
			}
		}
	}

	@Override
	public void share() {
		shareClick();
		
	}
	
	void shareClick()
	{
		// Shares need the loaded details; without them a failure toast is shown.
		if(getLiveDetialBean==null)
		{
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}else{
 			ShareNewsDialog dialog = new ShareNewsDialog(this, ShareData.initShareData(
						this, getLiveDetialBean.livename, getLiveDetialBean.liveintroduce,
						 getLiveDetialBean.liveimgage,getLiveDetialBean.url));
			if(!dialog.isShowing()){
				dialog.show();
			}
		}
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public void hide() {
		// Collapses the video and saves the position. If the video was playing, it stops and sets
		// isPlaying so the start_bottom click can resume it.
		layout_video.setVisibility(View.GONE);
		layoutVideoHide.setVisibility(View.VISIBLE);

		if (isInitialized()) {
			savePosition();
			if (vPlayer!=null&&vPlayer.isPlaying()) {
				stopPlayer();
				isPlaying=true;
			}
		}
	}

	@Override
	public void quanping() {
		// Toggles between portrait with the normal window and screenHeight, and landscape full
		// screen with the video root at full screen height.
		if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			//取消全屏设置
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    setViewRootHeight(screenHeight);
		}else{
			//设置全屏
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		            WindowManager.LayoutParams.FLAG_FULLSCREEN);  
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setViewRootHeight(DeviceUtils.getScreenHeight(this));
		}
	}
	
	private String getFormatTime(long time) {
		// Pads to two digits: 7 becomes "07", 12 stays "12".
		return time < 10 ? "0" + String.valueOf(time) : String.valueOf(time);
	}

	void getLiveFlowers() {
		// Called when the countdown finishes. It asks the server to grant a flower for this
		// broadcast, and getLiveFlowersListener handles the reply.
		GetLiveFlowersReq getLiveFlowers = new GetLiveFlowersReq();
		getLiveFlowers.liveid = getLiveDetialBean.liveid;
		getLiveFlowers.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
		App.getInstance().requestJsonData(getLiveFlowers, new getLiveFlowersListener(), null);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (mCreated) {
			Intent serviceIntent = new Intent(this, PlayerService.class);
			serviceIntent.putExtra("isHWCodec", mIsHWCodec);
			bindService(serviceIntent, vPlayerServiceConnection, Context.BIND_AUTO_CREATE);
		}
	}
	/**
	 * Set in onPause, and onResume reads it to decide whether to restart playback.
	 */
	Boolean isPause = false;
	@Override
	public void onPause() {
		super.onPause();
		// The danmu receiver is registered in onResume, so it is removed here. An
		// IllegalArgumentException is ignored if it was not registered.
		try {
			unregisterReceiver(newMsgReceiver);
		} catch (IllegalArgumentException e) {
		}
		if (mCreated) {
			if (isInitialized()) {
				savePosition();
				if (vPlayer != null){
					stopPlayer();
					isPause = true; 
				}else{
					isPause = false;
				}
			} else{
				isPause = true;
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mCreated){
			if (isInitialized()) {
				// Releases the surface and unbinds. mServiceConnected is cleared here because
				// onServiceDisconnected is not called for a normal unbind.
				vPlayer.releaseSurface();
			}
			if (mServiceConnected) {
				unbindService(vPlayerServiceConnection);
				mServiceConnected = false;
			}
		}
	}
	/**
	 * Turns the list under the "HudongAction" extra into danmu items. Index multiples of 4 scroll
	 * at factor 1.2, other even indexes at 1.0, and odd indexes keep the item's default. For
	 * indexes 0 to 4 this gives 1.2, default, 1.0, default, 1.2.
	 */
	BroadcastReceiver newMsgReceiver=new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<GetLiveSpeakRsp> list = (ArrayList<GetLiveSpeakRsp>) intent.getSerializableExtra("HudongAction");
			setSize(LiveDetailsActivity.this);
			danmakuView.setBackgroundStuffer(mBackgroundStuffer);
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					BaseDanmuItem item = new BaseDanmuItem();
					if (i % 4 == 0) {
						item.mScrollSpeedFactor = 1.2f;
					} else if (i % 2 == 0) {
						item.mScrollSpeedFactor = 1.0f;
					}
					item.mContent = list.get(i).getLivespeak();
					item.mTextColor = Color.WHITE;
					item.mTextSize = DensityUtils.dip2px(LiveDetailsActivity.this, 18);
					danmakuView.addItem(item);
				}
			}
		}
		
	};
	
	class onLayoutChange implements View.OnLayoutChangeListener{

		@Override
		public void onLayoutChange(View v, int left, int top, int right,
				int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			// One third of the screen height. For example, 1920 px gives 640.
			int hight=ScreenUtil.getScreenHeight(LiveDetailsActivity.this)/3;
			// 底部上移超过hight说明软键盘弹起，下移超过hight说明软键盘收回
			if((oldBottom==0||bottom==0||(oldBottom - bottom <= hight))&&oldBottom!=0&&bottom!=0&&(bottom - oldBottom > hight)){
				// 键盘收回时关闭发言对话框
				if(dialogLiveTalk!=null&&dialogLiveTalk.isShowing())
				{
					dialogLiveTalk.cancel();
				}
			}
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Registers the danmu receiver that onPause removes, then restarts playback if onPause had
		// stopped it.
		liveDetails_Layout.addOnLayoutChangeListener(new onLayoutChange());
		registerReceiver(newMsgReceiver,new IntentFilter(DANMU_RECEIVER_ACTION));
		if (mCreated){
			if(isPause)
				startPlayer();
		} else if (mCloseComplete)
			reOpen();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This second call to manageReceivers unregisters the receivers. The player is released
		// only when it is not playing.
		if(mCreated){  
			manageReceivers();
			if (isInitialized() && !vPlayer.isPlaying()){
				release();
			}
		}  
		if(count!=null){
			count.cancel();
		}
		SocketClient.destroy(true);
		// The receiver may already be removed by onPause, so an exception here is caught.
		try {
			unregisterReceiver(newMsgReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	class getLiveFlowersListener implements Listener<BaseBeanRsp<StateSuccessRsp>> {

		@Override
		public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
			if (response.verification) {
				// State 1 means a flower was granted: the count and label go up, the timer label
				// resets, and the same countdown restarts. Any other state shows the server's
				// message.
				if(response.data.get(0).state==1)
				{
					flowerNumber++;
					txt_flowerNumber.setText(String.valueOf(flowerNumber));
					if(flowerNumber>99)
					{
						txt_flowerNumber.setText("99+");
					}
					txt_flower.setText("05:OO");
					count.start();
				}else{
					Toast.makeText(LiveDetailsActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
				}
			}

		}
	}
	class myCount extends CountDownTimer {
		public myCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getLiveFlowers();
		}

		/**
		 * Shows the remaining time as mm:ss. For example, 245000 ms gives 4 minutes and 5 seconds,
		 * shown as "04:05".
		 */
		public void onTick(long millisUntilFinished) {

			long min = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60);
			long second = (millisUntilFinished % (1000 * 60)) / 1000;
			txt_flower.setText(getFormatTime(min) + ":" + getFormatTime(second));
		}
	}
	class liveDetialListener implements Listener<BaseBeanRsp<GetLiveDetialRsp>> {

		@Override
		public void onResponse(BaseBeanRsp<GetLiveDetialRsp> response) {
			if (response.verification) {
				// Uses only the first element. It is stored before setView runs because
				// setZhiboColumn and parseIntent read the field.
				if (response.data != null&&response.data.size()>0) {
					getLiveDetialBean = response.data.get(0);
					setView(response.data.get(0));
				}
			}

		}
	}


	class setLiveFlowersListener implements Listener<BaseBeanRsp<StateSuccessRsp>> {

		@Override
		public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
			if (response.verification) {
				// On success it plays the flower animation over the button and decrements the
				// count shown.
				if (response.data != null&&response.data.size()>0) {
					mGoodView.setImage(getResources().getDrawable(R.drawable.zhibo_flower_on));
					mGoodView.show(layout_flower);
					mGoodView.reset();
					flowerNumber--;
					txt_flowerNumber.setText(String.valueOf(flowerNumber));
				}
			}

		}
	}

	/**
	 * Converts speak entries with the same speed pattern as newMsgReceiver, then shuffles the
	 * result so the items appear in random order.
	 */
	private List<BaseDanmuItem> setDataList(ArrayList<GetLiveSpeakRsp> arrayList) {
		List<BaseDanmuItem> list = new ArrayList<>();
		for (int i = 0; i < arrayList.size(); i++) {
			BaseDanmuItem item = new BaseDanmuItem();
			if (i % 4 == 0) {
				item.mScrollSpeedFactor = 1.2f;
			} else if (i % 2 == 0) {
				item.mScrollSpeedFactor = 1.0f;
			}
			item.mContent = arrayList.get(i).getLivespeak();
			item.mTextColor = Color.WHITE;
			item.mTextSize = DensityUtils.dip2px(this, 18);
			list.add(item);
		}
		Collections.shuffle(list);
		return list;
	}
	/**
	 * Converts each danmu dimension from dp to pixels, overwriting the field.
	 */
	private void setSize(Context context) {

		BITMAP_WIDTH = DensityUtils.dip2px(context, BITMAP_HEIGHT);
		BITMAP_HEIGHT = DensityUtils.dip2px(context, BITMAP_HEIGHT);
		EMOJI_SIZE = DensityUtils.dip2px(context, EMOJI_SIZE);
		DANMU_RADIUS = DensityUtils.dip2px(context, DANMU_RADIUS);
		DANMU_TEXT_SIZE = DensityUtils.dip2px(context, DANMU_TEXT_SIZE);
		DANMU_PADDING_TOP = DensityUtils.dip2px(context, DANMU_PADDING_TOP);
		DANMU_PADDING_LEFT = DensityUtils.dip2px(context, DANMU_PADDING_LEFT);
		DANMU_PADDING_BOTTOM = DensityUtils.dip2px(context, DANMU_PADDING_BOTTOM);

	}
	private BackgroundStuffer mBackgroundStuffer = new BackgroundStuffer() {

		@Override
		public void drawBackground(BaseDanmuItem danmuItem, Canvas canvas, float left, float top) {

			// Only items with priority 1 get a background: a translucent rounded rectangle
			// extended by the padding values, with DANMU_RADIUS corners.
			if (danmuItem.priority == 1) {

				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setColor(BLACK_COLOR);

				canvas.drawRoundRect(
						new RectF(left - DANMU_PADDING_LEFT, top - DANMU_PADDING_TOP,
								danmuItem.getPaintWidth() + DANMU_PADDING_LEFT,
								danmuItem.getPaintHeight() + DANMU_PADDING_BOTTOM), DANMU_RADIUS, DANMU_RADIUS, paint);

			}
		}
	};
}
