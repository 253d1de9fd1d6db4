/*
 * Full-screen pager over the picture URLs passed as the "showpics" extra, opened at the
 * "clickPosition" extra. Its "current/total" title is kept in step on every page change. Tapping a
 * photo closes the screen. The "other" button downloads the current picture through Glide on an
 * `AsyncTask`, copies the cached file into a folder on external storage, and reports the outcome
 * in a toast.
 */
package com.daltaria.square;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.daltaria.R;
import com.daltaria.adapter.ShowPictureListDetailAdapter;
import com.daltaria.tools.FileUtil;
import com.daltaria.view.HackyViewPager;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/***
 * 交互展示图片查看大图
 */
public class ShowPicDetailActivity extends AutoLayoutActivity implements View.OnClickListener {
    private TextView other, topTitle;
    private HackyViewPager pager;
    private ShowPictureListDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic_detail);
        // The adapter receives this list only after it is attached to the pager.
        ArrayList<String> pics = getIntent().getStringArrayListExtra("showpics");
        int clickPosition = getIntent().getIntExtra("clickPosition", 0);
        other = (TextView) findViewById(R.id.other);
        topTitle = (TextView) findViewById(R.id.topTitle);
        pager = (HackyViewPager) findViewById(R.id.pager);
        other.setOnClickListener(this);
        // The tap listener is handed to the adapter, which attaches it to each page's photo view.
        adapter = new ShowPictureListDetailAdapter(new photoTapListener());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new pagerChangerListener());
        adapter.addPictureData(pics);
        // The title is one-based and must be set after `addPictureData` so that `getCount` is
        // correct. With `clickPosition` 0 and 5 pictures it shows "1/5".
        topTitle.setText(clickPosition + 1 + "/" + adapter.getCount());
        // Jumping to the clicked picture happens last, once the adapter holds the data.
        pager.setCurrentItem(clickPosition);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.other: //下载保存到图库
                // The saved file name is the current time in milliseconds plus ".jpg", so repeated
                // saves of the same picture get distinct names.
                SaveImageTask saveImageTask = new SaveImageTask(this, adapter.getitem(pager.getCurrentItem()), System.currentTimeMillis() + ".jpg");
                saveImageTask.execute();
                break;
        }
    }

    /**
     * 创建图片保存目录
     */
    File ImageDownload() {
        // The folder sits at the root of external storage and is created together with any missing
        // parents on first use. Every call returns the same path.
        File file = new File(Environment.getExternalStorageDirectory(), "示例图片");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    // 查看大图时viewpager滑动监听器
    class pagerChangerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
            // The title reads `pager.getCurrentItem()` rather than the `arg0` parameter and adds
            // one, in the same format as in `onCreate`.
            topTitle.setText(pager.getCurrentItem() + 1 + "/" + adapter.getCount());
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    // 点击大图时finish当前界面
    private class photoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            // Any tap on the photo, wherever it lands, closes the viewer.
            finish();
        }
    }

    /**
     * 异步存储图片到图库
     */
    class SaveImageTask extends AsyncTask<String, Void, File> {
        /**
         * The task holds the activity context so it can reach Glide in the background and show
         * toasts afterwards.
         */
        Context context;
        String url, fileName;

        public SaveImageTask(Context context, String url, String fileName) {
            this.context = context;
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        protected File doInBackground(String... arg0) {
            File file = null;
            try {
                // `downloadOnly(...).get()` blocks this background thread until Glide has the
                // original-size file in its cache. Any exception leaves `file` null, and
                // `onPostExecute` reports null as a failed download.
                file = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (Exception e) {
            }
            return file;
        }

        @Override
        protected void onPostExecute(File result) {
            // A null result covers both a failed download and an exception thrown by Glide.
            if (result == null) {
                Toast.makeText(context, "图片下载失败", Toast.LENGTH_SHORT).show();
            } else {
                String path = result.getAbsolutePath();
                try {
                    // Copies from Glide's cache path into the picture folder under the timestamp
                    // file name. An `IOException` here is reported with the same failure toast as
                    // a failed download.
                    FileUtil.copyFile(path, ImageDownload().getAbsolutePath() + "/" + fileName, false);
                    // The toast shows the full destination path of the copy.
                    Toast.makeText(context, "图片已存到" + ImageDownload().getAbsolutePath() + "/" + fileName, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(context, "图片下载失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }
}
