/*
 * Compose screen for a post made of text with inline topic tags and up to nine uploaded pictures.
 * A topic comes from the "interactTopicDetail" extra or back from `ShowHotActivity` (request 10).
 * It is inserted at the cursor as its title drawn to a blue bitmap span, and is recorded in
 * `topicList`. Pictures chosen through `DialogShowChoicePic` come back as request 1 (camera file)
 * or 2 (gallery URI). Each is uploaded with OkHttp, and the server path returns to the main thread
 * through `mHandler` into `pathimages` and the grid. Publishing sends the topic ids still present
 * in the text and the image paths, each comma-joined, then finishes and broadcasts the "action"
 * extra on success.
 */
package com.daltaria.square;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.ShowAddGridPicAdapter;
import com.daltaria.dialog.DialogShowChoicePic;
import com.daltaria.network.GetData;
import com.daltaria.permission.PermissionsActivity;
import com.daltaria.requestbean.SetInteractAddReq;
import com.daltaria.requestbean.SetPictureAddReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetInteractTopicDetailRsp;
import com.daltaria.responbean.GetInteractTopiclistRsp;
import com.daltaria.responbean.SetPictureAddRsp;
import com.daltaria.responbean.StateSuccessRsp;
import com.daltaria.tools.DisplayUtil;
import com.daltaria.tools.Uri2Path;
import com.daltaria.view.NoScrollGridView;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;

/***
 * 交互发布界面
 */
public class ShowPublishActivity extends AutoLayoutActivity implements View.OnClickListener {
    private EditText mContent;
    /**
     * Every inserted topic stays in this list even if its title is later deleted from the text;
     * only titles still present are sent on publish.
     */
    List<GetInteractTopiclistRsp> topicList;
    GetInteractTopicDetailRsp interactTopicDetail;
    /**
     * Server paths returned by successful uploads, in upload order. The field is static and is
     * reset in `onCreate`.
     */
    public static List<String> pathimages;
    private ShowAddGridPicAdapter adapter;
    /**
     * Request code 8 carries the camera-permission result; PERMISSIONS_DENIED means refused and
     * PERMISSIONS_GRANTED reopens the picture chooser.
     */
    private static final int REQUEST_CODE = 8;
    /**
     * Extra key that asks `ShowHotActivity` to return the chosen topic as a result.
     */
    public static String ISRESULT="isResult";
    /**
     * Broadcast action sent after a successful publish; when the extra is absent, no broadcast is
     * sent.
     */
    String ACTION;
    /**
     * Written by the OkHttp callback thread before it sends `MSG_SUCESS`, then read by the handler
     * on the main thread.
     */
    String result = "";
    final int MSG_SUCESS = 1;
    final int MSG_FAIL = 0;
    /**
     * Created without a Looper on the main thread, so uploads report back to the UI thread through
     * these two message codes.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCESS:
                    Toast.makeText(ShowPublishActivity.this, "上传成功!", Toast.LENGTH_SHORT).show();
                    // The path is appended to the list that is joined on publish and is also shown
                    // in the grid.
                    pathimages.add(result);
                    adapter.notifyData(result);
                    break;
                case MSG_FAIL:
                    Toast.makeText(ShowPublishActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_publish);
        // The list is static, so it is cleared here to drop paths left over from an earlier
        // instance.
        pathimages = new ArrayList<String>();
        topicList = new ArrayList<GetInteractTopiclistRsp>();
        interactTopicDetail = (GetInteractTopicDetailRsp) getIntent().getSerializableExtra("interactTopicDetail");

        ACTION = getIntent().getStringExtra("action");
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        NoScrollGridView mygridView = (NoScrollGridView) findViewById(R.id.mygridView);
        TextView mTopic = (TextView) findViewById(R.id.mTopic);
        mTopic.setOnClickListener(this);
        mContent = (EditText) findViewById(R.id.mContent);
        TextView other = (TextView) findViewById(R.id.other);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("我秀");
        other.setOnClickListener(this);
        other.setVisibility(View.VISIBLE);
        other.setText("发表");
        // A topic passed in by the caller is pre-inserted exactly as a topic returned from the
        // topic list would be.
        if (interactTopicDetail != null) {
            GetInteractTopiclistRsp topic = new GetInteractTopiclistRsp();
            topic.id = interactTopicDetail.id;
            topic.title = interactTopicDetail.title;
            topicList.add(topic);
            // The span is inserted at the cursor; in an empty field that is position 0.
            int index = mContent.getSelectionStart();
            Editable editable = mContent.getText();
            editable.insert(index, setAtImageSpan(topic.title));
            mContent.setTextKeepState(mContent.getText());
        }
        adapter = new ShowAddGridPicAdapter();
        mygridView.setAdapter(adapter);
        mygridView.setOnItemClickListener(new itemClickListener());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.other: //发表
                // A post is rejected only when the trimmed text is empty and no picture has been
                // uploaded, so a picture-only post is allowed.
                if (TextUtils.isEmpty(mContent.getText().toString().trim()) && pathimages.size() == 0) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                SetInteractAddReq showreq = new SetInteractAddReq();
                // The details keep the topic titles as plain text, because `toString` drops the
                // image spans.
                showreq.details = mContent.getText().toString();
                StringBuilder topicBuilder = new StringBuilder();
                for (int i = 0; i < topicList.size(); i++) {
                    // A topic counts only if its title still appears in the text. A topic added
                    // twice is appended twice.
                    if (mContent.getText().toString().contains(setAtImageSpan(topicList.get(i).title))) {
                        topicBuilder.append(",").append(topicList.get(i).id);
                    }
                }
                // Removes the leading comma: topics 3 and 7 build ",3,7", which becomes "3,7". An
                // empty builder stays "".
                showreq.topicid = topicBuilder.toString().replaceFirst(",", "");
                StringBuilder imageBuilder = new StringBuilder();
                for (int i = 0; i < pathimages.size(); i++) {
                    imageBuilder.append(",").append(pathimages.get(i));
                }
                showreq.images = imageBuilder.toString().replaceFirst(",", "");
                showreq.sourcetype = 4;
                showreq.userid = App.getInstance().getUser_2().userid;
                showreq.username = App.getInstance().getUser_2().userName;
                App.getInstance().requestJsonData(showreq, new interactAddLisener(), null);
                break;
            case R.id.mTopic: //跳转到话题列表界面
                Intent hotinIntent = new Intent(this, ShowHotActivity.class);
                hotinIntent.putExtra(ISRESULT,true);
                // Request code 10 matches the topic-result case in `onActivityResult`.
                startActivityForResult(hotinIntent, 10);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 8 results only handle the permission outcome and never reach the upload code
        // below.
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            Toast.makeText(this, "请开启相机权限", Toast.LENGTH_SHORT).show();
            return;
        } else if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            new DialogShowChoicePic(ShowPublishActivity.this).show();
            return;
        }

        String path = null;
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The camera result carries no data; the photo is read from the file that
                    // `DialogShowChoicePic` stored in its static `mCurrentFile`.
                    Uri fileUri = Uri.fromFile(DialogShowChoicePic.mCurrentFile);
                    path = Uri2Path.getPath(this, fileUri);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    path = Uri2Path.getPath(ShowPublishActivity.this, data.getData());
                }
                break;
            // This case leaves `path` null, so the check below returns without uploading.
            case 10://从话题页面返回来
                if (data != null) {
                    GetInteractTopiclistRsp topic = (GetInteractTopiclistRsp) data.getSerializableExtra("topicList");
                    if (topic != null) {
                        topicList.add(topic);
                        int index = mContent.getSelectionStart();
                        Editable editable = mContent.getText();
                        editable.insert(index, setAtImageSpan(topic.title));
                        mContent.setTextKeepState(mContent.getText());
                    }
                }
                break;

        }
        // Also reached when the picker was cancelled, because `path` is then still null.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        SetPictureAddReq pictureAdd = new SetPictureAddReq();
        // The picture name is everything after the last slash: "/sdcard/DCIM/a.jpg" gives "a.jpg".
        // With no slash, `lastIndexOf` returns -1 and the whole path is kept.
        pictureAdd.picturename = path.substring(path.lastIndexOf("/") + 1, path.length());
        pictureAdd.img = path;
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("正在上传...");
        dialog.show();
        File file = new File(path);
        // The upload runs asynchronously; the callback closes the progress dialog and posts the
        // outcome to `mHandler`.
        App.getInstance().doPostAsync(GetData.requestUrl(GetData.SetPictureAdd, pictureAdd), file, new OkHttpcallback(dialog));
    }

    private class itemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the last grid cell, the add button, reacts to a click. With nine pictures
            // already uploaded, it shows the limit toast instead of the chooser.
            if (position == adapter.getCount() - 1) {
                if (pathimages.size()<9) {
                    new DialogShowChoicePic(ShowPublishActivity.this).show();
                }else{
                    Toast.makeText(ShowPublishActivity.this,"最多只能上传9张图片",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private class interactAddLisener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            // The topic list is cleared on every response, whether or not the publish succeeded.
            topicList.clear();
            // Success means the first element has a `state` greater than 0. The screen then
            // finishes, and the optional broadcast lets the sender refresh.
            if (response.data.size() > 0 && response.data.get(0).state > 0) {
                finish();
                if (ACTION != null) {
                    Intent intent = new Intent(ACTION);
                    sendBroadcast(intent);
                }
            }
            // The server message is shown for both success and failure whenever the data list is
            // non-empty.
            if (response.data.size() > 0) {
                Toast.makeText(ShowPublishActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * OkHttp callback for one picture upload; it runs off the main thread, so results go through
     * `mHandler`.
     */
    class OkHttpcallback implements Callback {
        ProgressDialog dialog;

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
        public void onResponse(Call call, okhttp3.Response response) throws IOException {
            dialog.cancel();
            // A non-2xx reply closes the body, which releases the connection, and is reported as a
            // failure.
            if (!response.isSuccessful()) {
                response.body().close();
                mHandler.sendEmptyMessage(MSG_FAIL);
                return;
            }
            String body = response.body().string();
            // The `TypeReference` keeps the generic type, so fastjson builds `SetPictureAddRsp`
            // elements rather than plain maps.
            BaseBeanRsp<SetPictureAddRsp> SetPictureAddRsp = JSON.parseObject(body, new TypeReference<BaseBeanRsp<SetPictureAddRsp>>() {
            });
            // A null parse result, null data or empty data is treated as a failed upload.
            if (SetPictureAddRsp == null || SetPictureAddRsp.data == null || SetPictureAddRsp.data.size() == 0) {
                mHandler.sendEmptyMessage(MSG_FAIL);
                return;
            }
            // Only the first element's `spath` is kept as the uploaded picture's server path.
            result = SetPictureAddRsp.data.get(0).spath;
            mHandler.sendEmptyMessage(MSG_SUCESS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages still queued so the handler does not toast or touch the grid after the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Splits the title on single spaces and covers each non-blank word with its own bitmap span at
     * that word's first occurrence. The spaces stay plain text. For "Cat Dog", spans cover [0,3)
     * and [4,7). A null title yields the text "null" with no spans.
     */
    private SpannableString setAtImageSpan(String nameStr) {
        final String tmp = String.valueOf(nameStr);
        SpannableString ss = new SpannableString(tmp);
        if (nameStr == null) {
            return ss;
        }
        String[] names = nameStr.split(" ");
        if (names == null || names.length <= 0) {
            return ss;
        }
        for (String name : names) {
            if (name == null || name.trim().length() <= 0) {
                continue;
            }
            final Bitmap bmp = getNameBitmap(name);
            // Each span's range comes from `indexOf`, so a repeated word gets the range of its
            // first occurrence each time.
            if (tmp.indexOf(name) < 0 || tmp.indexOf(name) + name.length() > tmp.length()) {
                continue;
            }
            ss.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
                @Override
                public Drawable getDrawable() {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
                    drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
                    return drawable;
                }
            }, tmp.indexOf(name), tmp.indexOf(name) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Draws the name at 14sp in anti-aliased blue into a bitmap sized to its measured width and
     * its text-bounds height. The baseline y is `rect.height() - rect.bottom`, which equals
     * `-rect.top`, so the tallest glyph starts at row 0. Blank names are skipped by the caller.
     */
    private Bitmap getNameBitmap(String name) {
        String s = "" + name;
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_blue));
        paint.setAntiAlias(true);
        paint.setTextSize(DisplayUtil.sp2px(this, 14.0F));
        Rect rect = new Rect();
        paint.getTextBounds(s, 0, s.length(), rect);
        int width = (int) paint.measureText(s);
        Bitmap bmp = Bitmap.createBitmap(width, rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawText(s, rect.left, rect.height() - rect.bottom, paint);
        return bmp;
    }
}
