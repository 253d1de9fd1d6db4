// Stand-in for VideoView (com.nmbb.oplayer.ui.player): the surface the player draws on. It passes the
// surface's life cycle to its SurfaceCallback; with no decoder there is no video size to lay out.
package com.nmbb.oplayer.ui.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {

    public interface SurfaceCallback {
        void onSurfaceCreated(SurfaceHolder holder);

        void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(SurfaceHolder holder);
    }

    private SurfaceHolder.Callback holderCallback;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initialize(Activity activity, final SurfaceCallback callback, boolean isHWCodec) {
        if (holderCallback != null) {
            getHolder().removeCallback(holderCallback);
        }
        holderCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                callback.onSurfaceCreated(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                callback.onSurfaceChanged(holder, format, width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                callback.onSurfaceDestroyed(holder);
            }
        };
        getHolder().addCallback(holderCallback);
    }

    /** Sizes the view to the video; the stand-in player reports no video, so the layout stays. */
    public void setVideoLayout(int layout, float userRatio, int videoWidth, int videoHeight, float videoAspectRatio) {
    }
}
