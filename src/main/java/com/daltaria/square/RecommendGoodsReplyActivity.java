/*
 * Collects a product review. The product is shown from the intent extras. Each picked photo is
 * uploaded at once: its returned server path goes into the static pathimages, while the grid shows
 * the local file. Submit sends the score, the text and the joined server paths in one request. The
 * picker opens from the grid's trailing add cell through DialogShowChoicePic, and its result
 * returns to onActivityResult: request code 1 reads DialogShowChoicePic.mCurrentFile, and code 2
 * reads the Uri in the result data.
 */
package com.daltaria.square;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.GoodsReplyGridViewAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.dialog.DialogShowChoicePic;
import com.daltaria.network.GetData;
import com.daltaria.requestbean.SetMerchantreplyListReq;
import com.daltaria.requestbean.SetPictureAddReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.SetPictureAddRsp;
import com.daltaria.responbean.SmsSendcodeRsp;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.Uri2Path;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * 商品评价（extras ProductPic、ProductName、ProductID，可带 shopID、orderID）：打分、写评价、最多 4 张晒图
 * （每张先传 set.picture.add，服务器路径存在 pathimages），提交 set.merchantreply.list
 */
public class RecommendGoodsReplyActivity extends SlidingActivity implements View.OnClickListener {

    /** 已上传图片的服务器路径，与晒图格子一一对应（格子删除时同步移除） */
    public static ArrayList<String> pathimages = new ArrayList<>();

    private RatingBar rating;
    private EditText comment;
    private GoodsReplyGridViewAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_goods_reply);
        // pathimages is static and outlives the activity, so it is emptied on every creation.
        // Otherwise paths from an earlier review would be submitted with this one.
        pathimages.clear();
        ((TextView) findViewById(R.id.topTitle)).setText("评价");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        GlideTools.Glide(getIntent().getStringExtra("ProductPic"), (ImageView) findViewById(R.id.img), R.drawable.list_moren);
        ((TextView) findViewById(R.id.name)).setText(getIntent().getStringExtra("ProductName"));
        rating = (RatingBar) findViewById(R.id.rating);
        comment = (EditText) findViewById(R.id.comment);
        GridView gridView = (GridView) findViewById(R.id.gridView);
        adapter = new GoodsReplyGridViewAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell opens the picker, and only while it holds the "add" marker.
                // Tapping an existing photo does nothing here.
                if (position == adapter.getCount() - 1 && "add".equals(adapter.getItem(position))) {
                    new DialogShowChoicePic(RecommendGoodsReplyActivity.this).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns early, so no upload starts.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == 1) {
            path = Uri2Path.getPath(this, Uri.fromFile(DialogShowChoicePic.mCurrentFile));
        } else if (requestCode == 2 && data != null) {
            path = Uri2Path.getPath(this, data.getData());
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final String localPath = path;
        SetPictureAddReq pictureAdd = new SetPictureAddReq();
        // Takes the text after the last slash as the file name, e.g. /sdcard/DCIM/a.jpg gives
        // a.jpg. A path with no slash gives -1 + 1 = 0, i.e. the whole path.
        pictureAdd.picturename = path.substring(path.lastIndexOf("/") + 1);
        pictureAdd.img = path;
        App.getInstance().doPostAsync(GetData.requestUrl(GetData.SetPictureAdd, pictureAdd), new File(path), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so the toast is posted through the
                // main-looper handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RecommendGoodsReplyActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                BaseBeanRsp<SetPictureAddRsp> rsp = JSON.parseObject(response.body().string(),
                        new TypeReference<BaseBeanRsp<SetPictureAddRsp>>() {
                        });
                // A reply without a first data item is handled the same way as a network failure.
                if (rsp == null || rsp.data == null || rsp.data.size() == 0) {
                    onFailure(call, null);
                    return;
                }
                final String spath = rsp.data.get(0).spath;
                // The server path is appended and the local image added together on the main
                // thread. This keeps pathimages and the grid cells in the same order.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pathimages.add(spath);
                        adapter.notifyData(localPath);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.submit) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(comment.getText().toString().trim())) {
            Toast.makeText(this, "请填写评价", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle extras = getIntent().getExtras();
        SetMerchantreplyListReq req = new SetMerchantreplyListReq();
        req.userid = App.getInstance().getUser_2().userid;
        req.merchantid = extras.get("shopID");
        req.goodsid = extras.get("ProductID");
        req.orderid = extras.get("orderID");
        // The cast drops any fraction, so a 3.5-star rating is sent as 3.
        req.totalfen = (int) rating.getRating();
        req.comment = comment.getText().toString().trim();
        // Server paths are joined in upload order, e.g. two uploads give "p1,p2".
        req.imglist = TextUtils.join(",", pathimages);
        App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<SmsSendcodeRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
                if (response.verification && response.data.size() > 0) {
                    Toast.makeText(RecommendGoodsReplyActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    // Only a positive state counts as success, and RESULT_OK tells the caller the
                    // review went in. Otherwise the message is shown and the screen stays open for
                    // another try.
                    if (response.data.get(0).state > 0) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        }, null);
    }
}
