/*
 * Shows one image, given by URL, full screen in a zoomable PhotoView, and closes when the photo is
 * tapped. xiazai downloads the same URL through Glide, and copyFile copies the downloaded file
 * into a folder on external storage that photoLocation creates if needed.
 */
package com.daltaria.news;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.tools.GlideTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class NewsWebImageActivity extends SlidingActivity {
  /**
   * Intent extra key that holds the image URL.
   */
  public   static String IMGURL="imgurl";
    private FrameLayout toplayout;
    private PhotoView photo;
    private String img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web_image);
        img=getIntent().getStringExtra(IMGURL);
        initView();
        GlideTools.GlideGif(img,photo,-1);
        photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
    }

    void xiazai(View view){
        // The image at img is fetched into Glide's cache, then copied under its file name into the
        // picture folder on external storage.
        Glide.with(this).downloadOnly().load(img).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                // The saved file is named after the last path segment of the URL, so a second
                // download with the same name overwrites the first.
                copyFile(resource.getAbsolutePath(),new File(photoLocation(),Uri.parse(img).getLastPathSegment()).getAbsolutePath());
            }
        });
    }

    void initView(){
        toplayout= (FrameLayout) findViewById(R.id.topLayout);
        photo= (PhotoView) findViewById(R.id.photo);
    }
    void back(View view){
        finish();
    }

    /**
     * Copies in chunks and shows the success toast only when the source exists. A missing source
     * does nothing, and any exception during the copy shows the failure toast instead.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    // Running total of bytes copied, printed after each chunk.
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
                Toast.makeText(this,"图片保存到晨光快讯图集",Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e) {
            Toast.makeText(this,"保存图片失败",Toast.LENGTH_SHORT).show();
            e.printStackTrace();

        }
    }

    File photoLocation(){
        // The folder sits at the root of external storage. If mkdirs fails, the path is still
        // returned and the later copy ends in the catch block.
        File file=new File(Environment.getExternalStorageDirectory(),"晨光快讯图片");
        if(!file.exists()){
            file.mkdirs();
        }
        return file;
    }

}
