/*
 * Lets the host compose a post of text with emoji, plus uploaded images, or one recorded video, or
 * one recorded audio clip, and sends it as a SetLiveMasterspeakReq for the live room given by the
 * "liveid" extra. Each attachment is uploaded first. An OkHttp callback parses the server reply on
 * a background thread, stores the returned paths in fields and posts a code to mHandler, which
 * updates the UI on the main thread. The choose and Voice flags tell the shared callbacks and
 * handler which flow is running. Sending with a video is a chain: upload the video, then its
 * thumbnail, then the request.
 */
package com.daltaria.square;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.engine.session.MovieExportOptions;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.ExpressionsAdapter;
import com.daltaria.adapter.HomePictureAdapter;
import com.daltaria.adapter.OpenAcitivityAdapter;
import com.daltaria.adapter.ZhuchiAdapter;
import com.daltaria.dialog.DialogShowChoicePic;
import com.daltaria.dialog.OpenRecoderSureDialog;
import com.daltaria.dialog.SourceVoiceDialog;
import com.daltaria.live.view.Contant;
import com.daltaria.live.view.Expressions;
import com.daltaria.live.view.FileUtils;
import com.daltaria.network.GetData;
import com.daltaria.permission.PermissionsActivity;
import com.daltaria.permission.PermissionsChecker;
import com.daltaria.requestbean.BeanUploadAudio;
import com.daltaria.requestbean.SetLiveMasterspeakReq;
import com.daltaria.requestbean.SetPictureAddReq;
import com.daltaria.requestbean.SetVideoAddReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetPictureAddRsp;
import com.daltaria.responbean.SetVideoAddRsq;
import com.daltaria.responbean.StateSuccessRsp;
import com.daltaria.tools.DisplayUtil;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.OpenActivityBean;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.tools.Uri2Path;
import com.daltaria.view.NoScrollGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 主持人发言
 */
public class ZhuchiActivity extends Activity implements View.OnClickListener {
    /**
     * Panel holding the emoji pager and its page dots; it is hidden whenever another control is
     * used.
     */
    private LinearLayout columFrameLayout;
    private ViewPager columPager;
    private FrameLayout videoLayout;//视频布局
    private ImageView videoImg;//视频缩略图
    private ImageView img1;
    private ImageView img2;
    private ImageView img4;
    private ImageView img3;
    private RadioGroup dot;//图片上的小点
    private NoScrollGridView mylistView;
    private ListView voice_listView;
    private EditText content;
    String filePath;
    private TextView videoDelete;
    private String videoPath;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Permission set checked before opening the picture chooser and passed to PermissionsActivity.
     */
    static final String[] CAMERA_PERMISSION = new String[]{
            Manifest.permission.CAMERA
    };
    ZhuchiAdapter zhuchiAdapter;
    private static final int REQUEST_CODE = 8; // 请求码
    /**
     * Server paths of the uploaded images, in upload order; joined with commas into the request's
     * images field on send. It is static, so onCreate replaces it to clear a previous instance's
     * list.
     */
    public static List<String> path = new ArrayList<>();
    /**
     * Server path of the uploaded audio clip, or empty when there is none; reset in onCreate
     * because it is static and outlives the activity.
     */
    public static  String audio_Url;
    HomePictureAdapter pictureAdapter;
    ExpressionsAdapter expressionsAdapter1;
    /**
     * Last parsed reply from the video or audio upload; written on the network thread and read by
     * mHandler on MSG_VIDEOSUCESS.
     */
    BaseBeanRsp<SetVideoAddRsq> SetVideoAddRsp;
    ProgressDialog videodialog;
    private int beautySkinProgress;
    /**
     * Request code for the recorder page; its value 1 matches the camera case in onActivityResult,
     * so the choose flag, not the code, tells the two results apart.
     */
    private static int QUPAI_RECORD_REQUEST = 1;
    /**
     * Recorder result intent, kept so the recorder draft can be deleted once the video upload
     * succeeds.
     */
    Intent data;
    /**
     * Local path of the video thumbnail (videoPath plus ".png"), uploaded after the video itself.
     */
    String voideImgPath;
    /**
     * Request being sent; filled in the send click and completed later by the handler when a video
     * and thumbnail must be uploaded first.
     */
    SetLiveMasterspeakReq setLiveMasterSpeak;
    /**
     * Local broadcast action that delivers the path of a newly recorded voice file to
     * getRecordVoiceFilePathBroadCast.
     */
    public static final String ACTION_RECORD_VOICE_FILEPATH_NAME = "Voice.FilePath.Name";
    int liveid;
    OpenRecoderSureDialog sureDialog;
    OpenAcitivityAdapter mAdapter;
    BeanUploadAudio voiceBean;

    public ZhuchiActivity() {
    }

    /**
     * Binds the views and listeners, clears the static attachment state left by any previous
     * instance, and sizes the emoji panel to the screen width.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuchi);
        audio_Url ="";
        // Missing extra gives 0, which is sent unchanged as the room id.
        liveid = getIntent().getIntExtra("liveid", 0);
        columFrameLayout = (LinearLayout) findViewById(R.id.columFrameLayout);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.expression_layout);//表情布局
        dot = (RadioGroup) findViewById(R.id.dot);
        columPager = (ViewPager) findViewById(R.id.columPager);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);
        img2 = (ImageView) findViewById(R.id.img2);
        img1 = (ImageView) findViewById(R.id.img1);
        videoLayout = (FrameLayout) findViewById(R.id.videoLayout);
        videoDelete = (TextView) findViewById(R.id.videoDelete);
        videoImg = (ImageView) findViewById(R.id.videoImg);
        mylistView = (NoScrollGridView) findViewById(R.id.mylistView);
        content = (EditText) findViewById(R.id.content);
        voice_listView = (ListView) findViewById(R.id.voice_listView);

        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        videoDelete.setOnClickListener(this);

        final TextView back = (TextView) findViewById(R.id.back);
        final TextView title = (TextView) findViewById(R.id.topTitle);
        final TextView other = (TextView) findViewById(R.id.other);
        title.setText("发布");
        other.setVisibility(View.VISIBLE);
        other.setText("发送");
        other.setOnClickListener(this);
        back.setOnClickListener(this);

        expressionsAdapter1 = new ExpressionsAdapter(new onClickExpressionsListener());
        if( mPermissionsChecker== null )mPermissionsChecker = new PermissionsChecker(this);
        path = new ArrayList<>();
        zhuchiAdapter = new ZhuchiAdapter();
        mylistView.setAdapter(zhuchiAdapter);
        mylistView.setOnItemClickListener(new onClick());
        mAdapter = new OpenAcitivityAdapter(this, varrlist,voice_listView);
        voice_listView.setAdapter(mAdapter);

        // Panel height is width / 2.3, truncated; e.g. a 1080 px wide screen gives 469 px.
        LinearLayout.LayoutParams paramsColum = (LinearLayout.LayoutParams) columFrameLayout.getLayoutParams();
        paramsColum.width = ScreenUtil.getScreenWidth(ZhuchiActivity.this);
        paramsColum.height = (int) (ScreenUtil.getScreenWidth(ZhuchiActivity.this)/2.3);
        // Touching the text field hides the emoji panel; returning false lets the EditText still
        // handle the touch for cursor and keyboard.
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                columFrameLayout.setVisibility(View.GONE);
                return false;
            }
        });
        img3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    columFrameLayout.setVisibility(View.VISIBLE);
                }else{
                    columFrameLayout.setVisibility(View.GONE);

                }
            }
        });
        // Keeps the page dots in step with the swiped emoji page.
        columPager.addOnPageChangeListener(new pageChangeListener());

    }

    /**
     * Handles back, send, video removal, and the four attachment buttons. The attachment buttons
     * enforce that images, video and audio are not combined.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.other:
                columFrameLayout.setVisibility(View.GONE);
                // Refuses to send only when text, images, video and audio are all empty; any one
                // of them is enough.
                if(TextUtils.isEmpty(content.getText().toString().trim()) && path.size()==0 && TextUtils.isEmpty(videoPath)&& TextUtils.isEmpty(audio_Url)){
                    Toast.makeText(this, "请输入要发布的内容", Toast.LENGTH_SHORT).show();
                }else{
                    setLiveMasterSpeak = new SetLiveMasterspeakReq();
                    setLiveMasterSpeak.liveid = liveid;
                    // A logged-out user sends a null user id.
                    setLiveMasterSpeak.userid = App.getInstance().isLogin()? Integer.valueOf(App.getInstance().getUser_2().userid):null;
                    setLiveMasterSpeak.content = content.getText().toString();
                    // Prefixes every path with a comma and then drops the first one; e.g.
                    // ["a.jpg","b.jpg"] gives ",a.jpg,b.jpg" and then "a.jpg,b.jpg", and an empty
                    // list gives "".
                    StringBuilder image = new StringBuilder();
                    for (int i = 0; i < path.size(); i++) {
                        image.append(",").append(path.get(i));
                    }
                    setLiveMasterSpeak.images = image.toString().replaceFirst(",", "");
                    if(audio_Url.length()>0){
                        //音频时长
                        setLiveMasterSpeak.audio = audio_Url;
                        // Plays nothing; MediaPlayer is created only to read the clip's length in
                        // milliseconds and is then released. If it cannot be created, audiolength
                        // is left unset.
                        MediaPlayer mediaPlayer =MediaPlayer.create(this, Uri.parse(audio_Url));
                        if(mediaPlayer != null){
                            setLiveMasterSpeak.audiolength= mediaPlayer.getDuration();
                            mediaPlayer.release();
                        }
                    }

                    // With a video, the request is not sent here: the video is uploaded first, and
                    // mHandler later adds the video and thumbnail paths and sends it.
                    if(!TextUtils.isEmpty(videoPath)){
                        videodialog = new ProgressDialog(this);
                        videodialog.setCanceledOnTouchOutside(true);
                        videodialog.setTitle("正在上传...");
                        videodialog.show();
                        SetVideoAddReq bean = new SetVideoAddReq();
                        bean.videoname = videoPath;

                    File videofile = new
                                File(videoPath);
                        // videodialog is passed on through the whole chain and is cancelled by the
                        // thumbnail upload's callback.
                        App.getInstance().doPostAsyncfile(GetData.requestUrl(GetData. SetVideoAdd,bean), videofile, new videoOkHttpcallback(videodialog));
                    }else {
                        App.getInstance().requestJsonData(setLiveMasterSpeak, new liveListener(), null);

                    }
                }
                break;

            // Clearing videoPath is what stops the next send from uploading the video; hiding the
            // layout re-enables the image and audio buttons.
            case R.id.videoDelete:
                videoLayout.setVisibility(View.GONE);
                videoImg.setBackgroundResource(R.drawable.woxiu_add_pic);
                videoPath = null;
                break;
            case R.id.img1:
                columFrameLayout.setVisibility(View.GONE);

                if (videoLayout.getVisibility() == View.VISIBLE) {
                    Toast.makeText(this, "图片和视频不能同时上传", Toast.LENGTH_SHORT).show();
                } else {
                    // Marks the image flow so onActivityResult and the MSG_SUCESS branch treat the
                    // next results as pictures; set before the permission check so the permission
                    // result is also routed there.
                    choose = true;
                    // 缺少权限时, 进入权限配置页面
                    if( mPermissionsChecker.lacksPermissions(CAMERA_PERMISSION)){
                        startPermissionsActivity();
                    }else{
                        new DialogShowChoicePic(ZhuchiActivity.this).show();
                    }
                }

                break;
            case R.id.img4:

                columFrameLayout.setVisibility(View.GONE);

                // A count above one is taken to mean an image is present, since the grid's last
                // cell opens the picker.
                if(zhuchiAdapter.getCount()>1){
                    Toast.makeText(this, "图片和音频不能同时上传", Toast.LENGTH_SHORT).show();
                }else{
                    if (videoLayout.getVisibility() == View.VISIBLE) {
                        Toast.makeText(this, "视频和音频不能同时上传", Toast.LENGTH_SHORT).show();
                    } else {
                        // The receiver is registered before the dialog opens so that it catches
                        // the recorded file's path broadcast.
                        if(TextUtils.isEmpty(audio_Url)){

                            IntentFilter filter_Get_Recode_Voice_FilePath = new IntentFilter();
                            filter_Get_Recode_Voice_FilePath.addAction(ACTION_RECORD_VOICE_FILEPATH_NAME);
                            LocalBroadcastManager.getInstance(this).registerReceiver(getRecordVoiceFilePathBroadCast, filter_Get_Recode_Voice_FilePath);
                            new SourceVoiceDialog(ZhuchiActivity.this).show();
                        }else{
                            Toast.makeText(this, "一次只能上传一个音频！", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                break;


                    // Starts the video flow only when no image and no video are present;
                    // choose=false routes the recorder result and the later upload messages to the
                    // video branches.
                    case R.id.img2:
                columFrameLayout.setVisibility(View.GONE);

                if(zhuchiAdapter.getCount()>1){
                    Toast.makeText(this, "图片和视频不能同时上传", Toast.LENGTH_SHORT).show();
                }else{
                    if (videoLayout.getVisibility() == View.VISIBLE) {
                        Toast.makeText(this, "每次只能上传一个视频", Toast.LENGTH_SHORT).show();
                    } else {
                        choose = false;
                        startRecordActivity();


                    }
                }
                break;
            // Toggles the emoji panel. The five emoji pages and their dots are built only on the
            // first opening; isAddtExpressions then stays false.
            case R.id.img3:
                if (columFrameLayout.getVisibility() == View.VISIBLE)
                    columFrameLayout.setVisibility(View.GONE);
                else {
                    columFrameLayout.setVisibility(View.VISIBLE);
                    if (isAddtExpressions) {
                        setExpressions(Expressions.expressionImgs1, Expressions.expressionImgNames1);
                        setExpressions(Expressions.expressionImgs2, Expressions.expressionImgNames2);
                        setExpressions(Expressions.expressionImgs3, Expressions.expressionImgNames3);
                        setExpressions(Expressions.expressionImgs4, Expressions.expressionImgNames4);
                        setExpressions(Expressions.expressionImgs5, Expressions.expressionImgNames5);
                        // Five dots, one per page added above, with the first page selected.
                        dots(dot, 5, 0);
                        isAddtExpressions = false;
                    }

                }
                break;

        }
    }




    /**
     * The result comes back to onActivityResult with REQUEST_CODE and PERMISSIONS_GRANTED or
     * PERMISSIONS_DENIED.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, CAMERA_PERMISSION );
    }
    /**
     * Emoji grid pages shared by every HomePictureAdapter that setExpressions creates, so the last
     * adapter set holds all pages.
     */
    ArrayList<View> views = new ArrayList<>();
    boolean isAddtExpressions=true;

    //根据页面数自动添加底部的小点
    void dots(RadioGroup tabDot, int colum, int position) {
        // Rebuilds the dot row from scratch; clearing the check first avoids a stale selection
        // among removed buttons.
        tabDot.clearCheck();
        tabDot.removeAllViews();
        //获取图片的宽，来设置left和right
        int rightLeft = tabDot.getContext().getResources().getDrawable(R.drawable.page_focused).getIntrinsicWidth();
        int padding = DisplayUtil.dp2px(tabDot.getContext(), 5);
        for (int i = 0; i < colum; i++) {
            RadioButton radioButton = new RadioButton(tabDot.getContext());
            radioButton.setClickable(false);
            // Ids run 0 to colum-1, so check(position) and onPageSelected(i) can select a dot by
            // page index.
            radioButton.setId(i);
            radioButton.setButtonDrawable(R.drawable.dots);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(rightLeft, rightLeft);
            layoutParams.rightMargin = padding;
            layoutParams.leftMargin = padding;
            radioButton.setLayoutParams(layoutParams);
            tabDot.addView(radioButton);
        }
        tabDot.check(position);
    }
    /**
     * Configures the recorder (480x360 output with a 480x360 thumbnail, beauty filter at 80,
     * camera facing 0) and opens its record page. The result arrives in onActivityResult under
     * QUPAI_RECORD_REQUEST.
     */
    public void startRecordActivity() {
        beautySkinProgress=80;
        MovieExportOptions movie_options = new MovieExportOptions.Builder()
                .setVideoProfile("high")
                .setVideoBitrate(Contant.DEFAULT_BITRATE)
                .setVideoPreset(Contant.DEFAULT_VIDEO_Preset)
                .setVideoRateCRF(Contant.DEFAULT_VIDEO_RATE_CRF)
                .setOutputVideoLevel(Contant.DEFAULT_VIDEO_LEVEL)
                .setOutputVideoTune(Contant.DEFAULT_VIDEO_TUNE)
                .configureMuxer(Contant.DEFAULT_VIDEO_MOV_FLAGS_KEY, Contant.DEFAULT_VIDEO_MOV_FLAGS_VALUE)
                .build();
        VideoSessionCreateInfo create_info = new VideoSessionCreateInfo.Builder()
                .setOutputDurationLimit(Contant.DEFAULT_DURATION_MAX_LIMIT)
                .setOutputDurationMin(Contant.DEFAULT_DURATION_LIMIT_MIN)
                .setMovieExportOptions(movie_options)
                .setBeautyProgress(beautySkinProgress)
                .setBeautySkinOn(true)
                .setCameraFacing(0)//前後置攝像頭
                .setVideoSize(480, 360)
                .setCaptureHeight(getResources().getDimension(R.dimen.qupai_recorder_capture_height_size))
                .setBeautySkinViewOn(true)//美颜调节开关
                .setFlashLightOn(true)
                .setTimelineTimeIndicator(true)
                .build();
        _CreateInfo.setSessionCreateInfo(create_info);
        _CreateInfo.setNextIntent(null);
        _CreateInfo.setOutputThumbnailSize(480, 360);

        // The output path is chosen before recording, so onActivityResult and the send click can
        // find both the video and its ".png" thumbnail from videoPath alone.
        videoPath = FileUtils.newOutgoingFilePath(this);
        _CreateInfo.setOutputVideoPath(videoPath);
        _CreateInfo.setOutputThumbnailPath(videoPath+".png");
        QupaiServiceImpl qupaiService = new QupaiServiceImpl.Builder().setEditorCreateInfo(_CreateInfo).build();
        qupaiService.showRecordPage(this, QUPAI_RECORD_REQUEST);
    }
    /**
     * Recorder configuration reused across recordings; startRecordActivity overwrites its session
     * info and output paths each time.
     */
    private final EditorCreateInfo _CreateInfo = new EditorCreateInfo();

    //设置表情符
    void setExpressions(int[] arryaList, String[] expressionsList) {
        // Each call replaces the pager's adapter with a new one bound to the shared views list, so
        // after all calls the pager shows every page added so far.
        pictureAdapter = new HomePictureAdapter();
        columPager.setAdapter(pictureAdapter);
        NoScrollGridView gridView = new NoScrollGridView(this);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(layoutParams);
        gridView.setNumColumns(6);
        expressionsAdapter1 = new ExpressionsAdapter(new onClickExpressionsListener());
        gridView.setAdapter(expressionsAdapter1);
        // Six-column grid for one emoji page; clicking an emoji appends it to the text through
        // onClickExpressionsListener.
        views.add(gridView);
        pictureAdapter.notifyDataSetChanged(views);
        expressionsAdapter1.addData(arryaList, expressionsList);
    }

    /**
     * spath of the last uploaded picture, shown in the image grid; written by OkHttpcallback
     * before MSG_SUCESS.
     */
    String result = "";
    /**
     * path of the last uploaded picture, sent to the server as an image or as the video thumbnail.
     */
    String resultpath = "";
    /**
     * True while an audio upload is in progress, so MSG_VIDEOSUCESS is handled as audio; mHandler
     * resets it after every message.
     */
    boolean Voice =false;
    /**
     * Routes results by the choose flag rather than by request code alone: video flow takes
     * recorder results, and image flow takes the permission result, camera (1) and gallery (2).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!choose) {

           // A successful recording shows the thumbnail written next to videoPath and keeps the
           // intent for later draft deletion.
           if(resultCode== Activity.RESULT_OK){
               EditorResult result = new EditorResult(data);
               String video = result.getPath();//输出 视频
               String image = result.getThumbnail();//视频第一帧缩略图
               int duration = result.getDuration();
               File filepath = new File(videoPath+".png");
               Uri imageUri = Uri.fromFile(filepath);
               voideImgPath = videoPath+".png";
               this.data=data;
                videoLayout.setVisibility(View.VISIBLE);
               GlideTools.GlideGif(imageUri.toString(), videoImg, R.drawable.moren_icon );
           }else if(videoLayout.getVisibility() != View.VISIBLE){
               videoPath = null;
           }

        } else {
            // Permission granted here opens the picture chooser, which was skipped in the click
            // handler while the permission was missing.
            if(requestCode==ZhuchiActivity.REQUEST_CODE && resultCode==PermissionsActivity.PERMISSIONS_DENIED){
                Toast.makeText(ZhuchiActivity.this, "请开启相机权限", Toast.LENGTH_SHORT).show();
            }else if(requestCode==ZhuchiActivity.REQUEST_CODE && resultCode==PermissionsActivity.PERMISSIONS_GRANTED){
                new DialogShowChoicePic(ZhuchiActivity.this).show();
            }else{
                String imgPath=null;
                switch (requestCode) {
                    // Camera capture: the photo is in the file that DialogShowChoicePic recorded,
                    // not in the result intent.
                    case 1:
                        if (resultCode == Activity.RESULT_OK) {
                            Uri imgUri = Uri.fromFile(DialogShowChoicePic.mCurrentFile);
                            imgPath = Uri2Path.getPath(this, imgUri);
                        }
                        break;
                    // Gallery pick: the image Uri comes in the result intent.
                    case 2:
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            Uri imgUri = data.getData();
                            imgPath = Uri2Path.getPath(this, imgUri);
                        }
                        break;
                }
                // Cancelled or unresolved picks leave imgPath null, and nothing is uploaded.
                if (!TextUtils.isEmpty(imgPath)) {
                    SetPictureAddReq bean = new SetPictureAddReq();
                    // File name is the text after the last "/"; e.g. "/sdcard/a/b.jpg" gives
                    // "b.jpg".
                    bean.picturename = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());
                    bean.img = imgPath;
                    ProgressDialog dialog = new ProgressDialog(ZhuchiActivity.this);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setTitle("正在上传...");
                    dialog.show();
                    File file = new File(imgPath);
                    // On success, OkHttpcallback stores the server paths and mHandler adds the
                    // image to the grid.
                    App.getInstance().doPostAsync(GetData.requestUrl(GetData.SetPictureAdd, bean), file, new OkHttpcallback(dialog));
                }
            }

        }
    }

    /**
     * Shows the server's message for the send request and closes the screen when state is 1;
     * replies without verification or data show nothing.
     */
    private class liveListener implements com.android.volley.Response.Listener<BaseBeanRsp<StateSuccessRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            if(response.verification && response.data != null && response.data .size() > 0){
                Toast.makeText(ZhuchiActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                if(response.data.get(0).state ==1){
                    finish();
                }
            }
        }
    }

    /**
     * Message codes sent from the upload callbacks to mHandler.
     */
    final int MSG_SUCESS = 1;
    final int MSG_FAIL = 0;
    final int MSG_VIDEOSUCESS = 2;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    // Drops pending upload messages so that none are handled after the activity is destroyed.
    mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Created on the main thread when the activity is constructed, so upload results posted from
     * OkHttp threads update views on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_FAIL://上传失败

                    Toast.makeText(ZhuchiActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
                    break;
                // Picture upload finished. In the image flow it adds the picture to the grid; in
                // the video flow the picture was the thumbnail, so the pending request is sent
                // with both server paths.
                case MSG_SUCESS://图片上传成功
                    Toast.makeText(ZhuchiActivity.this, "上传成功!", Toast.LENGTH_SHORT).show();
                    if(choose ){
                        path.add(resultpath);

                        zhuchiAdapter.addData(result);
                        mylistView.setVisibility(View.VISIBLE);

                    }else {
                        // videoGetPath was set by the earlier MSG_VIDEOSUCESS for the video file,
                        // which always runs before the thumbnail upload starts.
                        setLiveMasterSpeak.video = videoGetPath;
                        setLiveMasterSpeak.videoimg = resultpath;
                        App.getInstance().requestJsonData(setLiveMasterSpeak, new liveListener(), null);
                    }

                    break;
                // Shared by the video and audio uploads; the Voice flag, set by the audio
                // receiver, picks the branch.
                case MSG_VIDEOSUCESS://视频或音频上传完成
                    if(Voice){
                        // For audio, state 1 keeps the returned spath and asks the host whether to
                        // keep the clip; any other state clears the audio and shows the server
                        // message.
                        if(SetVideoAddRsp.data.get(0).state==1){
                            sureDialog = new OpenRecoderSureDialog(ZhuchiActivity.this, R.style.moreDialogNoAnimationDim, filePath, listener);
                            sureDialog.setCanceledOnTouchOutside(false);
                            sureDialog.show();
                            audio_Url=SetVideoAddRsp.data.get(0).spath;
                        }else{
                            audio_Url="";
                            Toast.makeText(ZhuchiActivity.this,SetVideoAddRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        // For video, state 1 stores the video URL, deletes the recorder draft, and
                        // starts the thumbnail upload, which reuses videodialog. Any other state
                        // ends the chain without sending.
                        if (SetVideoAddRsp.data.get(0).state == 1) {
                            videoGetPath = SetVideoAddRsp.data.get(0).url;
                            QupaiDraftManager   draftManager = new QupaiDraftManager();
                            draftManager.deleteDraft(data);
                            SetPictureAddReq bean = new SetPictureAddReq();
                            bean.picturename = voideImgPath.substring(voideImgPath.lastIndexOf("/") + 1, voideImgPath.length());
                            bean.img = voideImgPath;
                            File file = new File(voideImgPath);
                            App.getInstance().doPostAsync(GetData.requestUrl(GetData.SetPictureAdd, bean), file, new OkHttpcallback(videodialog));
                        }
                    }

                    break;
                default:
                    break;

            }
            // Reset after every message, including failures, so the next upload defaults to the
            // video or picture handling.
            Voice =false;
            super.handleMessage(msg);

        }
    };

    String videoGetPath =null;
    /**
     * Upload callback for video and audio files: parses the reply into SetVideoAddRsp and posts
     * MSG_VIDEOSUCESS, or posts MSG_FAIL on a network error, HTTP error, empty body or empty data.
     */
    class videoOkHttpcallback implements okhttp3.Callback {
        ProgressDialog dialog;

        public videoOkHttpcallback(ProgressDialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public void onFailure(Call call, IOException e) {
            dialog.cancel();
            mHandler.sendEmptyMessage(MSG_FAIL);
            System.out.println("FAIL");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Non-success responses reuse the failure path with no exception, which cancels the
            // dialog and posts MSG_FAIL.
            if(!response.isSuccessful() || response.body() == null){
                onFailure(call, null);
                return;
            }
            String body = response.body().string();
            // Stored in the activity field so the handler can read it after the message is
            // delivered.
            SetVideoAddRsp = JSON.parseObject(body, new TypeReference<BaseBeanRsp<SetVideoAddRsq>>() {});
            if(SetVideoAddRsp == null || SetVideoAddRsp.data == null || SetVideoAddRsp.data.size() == 0){
                onFailure(call, null);
                return;
            }
            System.out.println("==body===" + body);
            mHandler.sendEmptyMessage(MSG_VIDEOSUCESS);
            // Only the audio flow closes the dialog here; in the video flow it stays open until
            // the thumbnail upload ends.
            if(Voice){
                dialog.cancel();
            }
        }
    }

    /**
     * Chosen by the image (true) and video (false) buttons; decides the branch taken in
     * onActivityResult and on MSG_SUCESS.
     */
    boolean choose = false;//true图片 false 视频
    /**
     * Picture upload callback used for both gallery/camera images and the video thumbnail; it
     * stores spath and path, then posts MSG_SUCESS.
     */
    class OkHttpcallback implements okhttp3.Callback {
        ProgressDialog dialog ;
        public OkHttpcallback(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            dialog.cancel();
            mHandler.sendEmptyMessage(MSG_FAIL);
            System.out.println("FAIL");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The dialog is cancelled on every response, whether it succeeds or fails.
            dialog.cancel();
            if(!response.isSuccessful() || response.body() == null){
                mHandler.sendEmptyMessage(MSG_FAIL);
                return;
            }
            String body = response.body().string();
            BaseBeanRsp<SetPictureAddRsp> bean = JSON.parseObject(body, new TypeReference<BaseBeanRsp<SetPictureAddRsp>>() {
            });
            if(bean == null || bean.data == null || bean.data.size() == 0){
                mHandler.sendEmptyMessage(MSG_FAIL);
                return;
            }
            // Written before the message is posted, so the handler reads the values from this
            // upload.
            result = bean.data.get(0).spath;
            resultpath = bean.data.get(0).path;
            mHandler.sendEmptyMessage(MSG_SUCESS);
        }
    }

    //选择图片上传
    class onClick implements AdapterView.OnItemClickListener {
        /**
         * Any tap hides the emoji panel; only the last cell, the add cell, opens the picture
         * chooser.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            columFrameLayout.setVisibility(View.GONE);
            if (position == zhuchiAdapter.getCount() - 1) {
                new DialogShowChoicePic(ZhuchiActivity.this).show();
            }
        }
    }

    //表情翻页数
    class pageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Works because dots() gives the dot buttons ids equal to their page indexes.
            dot.check(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
    /**
     * Receives the recorded voice file path and uploads it as audio. Setting Voice first makes the
     * shared video callback and handler treat the reply as audio.
     */
    BroadcastReceiver getRecordVoiceFilePathBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {

            // Missing extras would throw here; the broadcast is expected to carry
            // "record_voice_filepath".
            filePath = arg1.getExtras().getString("record_voice_filepath");
            videodialog = new ProgressDialog(ZhuchiActivity.this);
            videodialog.setCanceledOnTouchOutside(true);
            videodialog.setTitle("正在上传...");
            videodialog.show();
            voiceBean = new BeanUploadAudio();
            voiceBean.audioname = filePath;
            File file = new File(filePath);
            Voice = true;
            // Same upload callback as video; videodialog is replaced, so this dialog is the one it
            // cancels.
            App.getInstance().doPostAsyncfile(GetData.requestUrl(GetData.Upload_Audio, voiceBean), file,new videoOkHttpcallback(videodialog));
        }
    };

    /**
     * Callback through which the emoji grid hands a rendered emoji to the activity.
     */
    public interface OnClickExpressions {
        void setOnClicks(SpannableString spannableString);
    }

    public class onClickExpressionsListener implements OnClickExpressions {

        @Override
        public void setOnClicks(SpannableString spannableString) {
            // Appending adds the emoji at the end of the text, not at the cursor.
            content.append(spannableString);

        }
    }
    /**
     * Handles the keep-or-discard choice after an audio upload. Type 0 deletes the local file and
     * clears audio_Url so it is not sent; any other type shows the clip in the voice list.
     */
    OpenRecoderSureDialog.OpenRecoderSuerDialogListener listener = new OpenRecoderSureDialog.OpenRecoderSuerDialogListener() {
        @Override
        public void getType(int type) {
            if(type==0){
                File file = new File(filePath);
                file.delete();
                audio_Url ="";
            }else{
                voice_listView.setVisibility(View.VISIBLE);
                // The list holds at most one clip; a second one only shows a toast.
                if(varrlist.size()<1){
                    varrlist.add(new OpenActivityBean(filePath,1));
                    mAdapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(ZhuchiActivity.this, "一次只能上传一个音频！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Backing list of the voice list adapter; at most one recorded clip is added.
     */
    ArrayList<OpenActivityBean> varrlist = new ArrayList();

}
