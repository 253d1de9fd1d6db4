/*
 * Shows a bottom dialog whose record button captures audio while held: a press starts a
 * MediaRecorder writing an AAC m4a file and a chronometer, and release or cancel stops it. A good
 * recording sends its absolute path as a local broadcast under ZhuchiActivity's action with extra
 * record_voice_filepath, then closes the dialog; a failed start or too-short recording only shows
 * a toast.
 */
package com.daltaria.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.Toast;

import com.daltaria.R;
import com.daltaria.square.ZhuchiActivity;
import com.daltaria.tools.ScreenUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录音：按住录音，松开结束，把录好的文件路径以"Voice.FilePath.Name"广播(record_voice_filepath)
 */
public class SourceVoiceDialog extends Dialog implements View.OnTouchListener {
    Activity activity;
    MediaRecorder recorder;
    String filePath;
    TextView record;
    Chronometer time;

    /**
     * Only this constructor sets activity, which onCreate and start need; using the two-argument
     * one alone leaves it null.
     */
    public SourceVoiceDialog(Activity activity) {
        this(activity, R.style.shareDialog);
        this.activity = activity;
    }

    public SourceVoiceDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_source_voice_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(activity);
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);
        record = (TextView) findViewById(R.id.record);
        time = (Chronometer) findViewById(R.id.time);
        record.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                break;
        }
        // Always consumes the event, so the button keeps receiving the up or cancel of the same
        // press.
        return true;
    }

    private void start() {
        // Falls back to internal storage when the external files directory is unavailable.
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        // A millisecond timestamp names the file, so each press writes a new one.
        filePath = new File(dir, System.currentTimeMillis() + ".m4a").getAbsolutePath();
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, output file, prepare, start;
        // any failure releases the recorder and leaves it null so stop does nothing.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            Toast.makeText(activity, "无法录音", Toast.LENGTH_SHORT).show();
            return;
        }
        record.setText("松开结束");
        time.setBase(SystemClock.elapsedRealtime());
        time.start();
    }

    private void stop() {
        // Null after a failed start or a finished recording, so an up event with nothing recording
        // is ignored.
        if (recorder == null) {
            return;
        }
        time.stop();
        try {
            // MediaRecorder.stop throws when no valid data was captured, as with a very short
            // press; the partial file is then deleted and the dialog stays open for another try.
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音太短，没有数据
            recorder.release();
            recorder = null;
            new File(filePath).delete();
            record.setText("按住录音");
            Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
            return;
        }
        recorder.release();
        recorder = null;
        Intent intent = new Intent(ZhuchiActivity.ACTION_RECORD_VOICE_FILEPATH_NAME);
        intent.putExtra("record_voice_filepath", filePath);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        dismiss();
    }
}
