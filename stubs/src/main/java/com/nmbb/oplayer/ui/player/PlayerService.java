// Stand-in for PlayerService (com.nmbb.oplayer.ui.player), the bound service that plays a video with
// Vitamio. This stand-in has no decoder: opening a video reports that it could not be opened, and the
// player never becomes initialised, so every query answers "nothing playing".
// The program's manifest must declare it: <service android:name="com.nmbb.oplayer.ui.player.PlayerService"/>.
package com.nmbb.oplayer.ui.player;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.view.SurfaceHolder;

import com.nmbb.oplayer.preference.PreferenceUtils;

public class PlayerService extends Service {

    public interface VPlayerListener {
        void onHWRenderFailed();

        void onVideoSizeChanged(int width, int height);

        void onSubChanged(String text);

        void onSubChanged(byte[] pixels, int width, int height);

        void onOpenStart();

        void onOpenSuccess();

        void onOpenFailed();

        void onBufferStart();

        void onBufferComplete();

        void onDownloadRateChanged(int kbPerSec);

        void onPlaybackComplete();

        void onCloseStart();

        void onCloseComplete();
    }

    public class LocalBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private VPlayerListener listener;
    private Uri uri;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceUtils.init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setVPlayerListener(VPlayerListener listener) {
        this.listener = listener;
    }

    /** Reports the opening and, with no decoder here, its failure. */
    public void initialize(Uri uri, String displayName, boolean saveUri, float startPos, VPlayerListener listener,
                           int parentId, boolean isHWCodec) {
        // The displayName, saveUri, startPos, parentId and isHWCodec arguments are ignored in this
        // stub, and onOpenStart and onOpenFailed both run on the caller's thread before this
        // method returns.
        this.uri = uri;
        this.listener = listener;
        listener.onOpenStart();
        listener.onOpenFailed();
    }

    public boolean isInitialized() {
        return false;
    }

    public Uri getUri() {
        return uri;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void releaseSurface() {
    }

    /**
     * This and the other void controls below (stop, seekTo, setDisplay, release, the volume and
     * subtitle setters) do nothing in this stub, while the real service hands them to its Vitamio
     * player.
     */
    public void start() {
    }

    public void stop() {
    }

    public void seekTo(float percent) {
    }

    public void setState(int state) {
    }

    public void release() {
    }

    public void releaseContext() {
    }

    public boolean isPlaying() {
        return false;
    }

    public boolean isBuffering() {
        return false;
    }

    public boolean needResume() {
        return false;
    }

    public float getBufferProgress() {
        return 0;
    }

    /**
     * Position, duration, buffer progress and video size are fixed at zero here rather than read
     * from a player.
     */
    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public float getVideoAspectRatio() {
        return 0;
    }

    public void setBuffer(int bufferSize) {
    }

    public void setVideoQuality(int quality) {
    }

    public void setDeinterlace(boolean deinterlace) {
    }

    public void setVolume(float left, float right) {
    }

    public void setSubEncoding(String encoding) {
    }

    public void setSubShown(boolean shown) {
    }

    public void setSubPath(String path) {
    }
}
