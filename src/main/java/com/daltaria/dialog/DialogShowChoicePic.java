/*
 * Bottom sheet that offers a photo from the camera or from the gallery. Both routes are started
 * through the host activity with startActivityForResult, so the result arrives in that activity's
 * onActivityResult and not in this dialog. The camera route first picks a target file and keeps it
 * in a static field, so the activity can find the picture once the camera returns. Every button
 * closes the sheet with cancel().
 */
package com.daltaria.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.daltaria.R;
import com.daltaria.tools.ScreenUtil;

import java.io.File;

/**
 * 选图片：拍照（requestCode 1，照片存到 mCurrentFile）或相册（requestCode 2），结果回到 activity 的 onActivityResult
 */
public class DialogShowChoicePic extends Dialog implements View.OnClickListener {

    /** 最近一次拍照的文件 */
    public static File mCurrentFile;
    Activity activity;

    public DialogShowChoicePic(Activity activity) {
        super(activity, R.style.signDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_choice_pic);
        Window window = getWindow();
        // Makes the sheet fully opaque, full screen width and anchored to the bottom of the
        // screen.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(activity);
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.album).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera:
                // getExternalFilesDir can return null when external storage is unavailable, so
                // mkdirs is guarded. With a null dir, new File(null, name) is just the bare file
                // name.
                File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (dir != null) {
                    dir.mkdirs();
                }
                // A millisecond timestamp as the name keeps repeated shots from overwriting each
                // other. Each camera tap overwrites the static field, so only the latest file is
                // remembered.
                mCurrentFile = new File(dir, System.currentTimeMillis() + ".jpg");
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT asks the camera app to write the full-size image to this file URI.
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentFile));
                // Request code 1 marks a camera result and 2 marks an album pick, so the activity
                // must tell them apart by these codes.
                activity.startActivityForResult(camera, 1);
                // The sheet closes after the camera activity has been started.
                cancel();
                break;
            case R.id.album:
                Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(album, 2);
                cancel();
                break;
            case R.id.exit:
                cancel();
                break;
            default:
                break;
        }
    }
}
