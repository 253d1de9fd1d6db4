// Stand-in for the Qupai record page (com.duanqu.qupai), a device SDK that is not here: recording goes to
// the phone's camera (the platform's video-capture intent), whose clip is copied to the output path the
// EditorCreateInfo carries; the page then saves the clip's first frame at the thumbnail path and answers
// RESULT_OK with the extras EditorResult reads ("path", "thumbnail", "duration" in ms), or RESULT_CANCELED
// when nothing was recorded. It makes no clip of its own and shows no screen.
// The program's manifest must declare it: <activity android:name="com.duanqu.qupai.recorder.RecordPageActivity"
// android:theme="@android:style/Theme.Translucent.NoTitleBar"/>.
package com.duanqu.qupai.recorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RecordPageActivity extends Activity {

    static final String PATH = "path";
    static final String THUMBNAIL = "thumbnail";
    private static final int CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = getIntent().getStringExtra(PATH);
        String thumbnail = getIntent().getStringExtra(THUMBNAIL);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            copy(data.getData(), path);
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = ms == null ? 0 : Integer.parseInt(ms);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame != null) {
                FileOutputStream out = new FileOutputStream(thumbnail);
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(new File(path).isFile() ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(PATH, path).putExtra(THUMBNAIL, thumbnail).putExtra("duration", duration));
        finish();
    }

    private void copy(Uri clip, String path) throws IOException {
        InputStream in = getContentResolver().openInputStream(clip);
        OutputStream out = new FileOutputStream(path);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
