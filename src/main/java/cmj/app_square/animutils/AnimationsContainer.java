/*
 * Plays a frame-by-frame animation on an ImageView. The container copies the drawable ids out of
 * an array resource once, and each FramesSequenceAnimation steps through them on a Handler. It
 * shows one frame per delay and reposts itself until stopped.
 */
package cmj.app_square.animutils;

import android.content.res.TypedArray;
import android.os.Handler;
import android.widget.ImageView;

import cmj.baselibrary.common.BaseApplication;

/**
 * 逐帧动画:帧取自一个drawable数组资源,每帧间隔固定毫秒,循环播放到stop
 */
public class AnimationsContainer {

    private final int[] mFrames;
    private final int mDelay;

    /**
     * Copies the ids out so the TypedArray can be recycled right away; an entry that is not a
     * resource becomes 0.
     */
    private AnimationsContainer(int arrayRes, int delay) {
        TypedArray array = BaseApplication.getInstance().getResources().obtainTypedArray(arrayRes);
        mFrames = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            mFrames[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        mDelay = delay;
    }

    /**
     * Builds a new container on every call, reading the resource again.
     */
    public static AnimationsContainer getInstance(int arrayRes, int delay) {
        return new AnimationsContainer(arrayRes, delay);
    }

    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView) {
        return new FramesSequenceAnimation(imageView, mFrames, mDelay);
    }

    public class FramesSequenceAnimation {
        private final ImageView mImageView;
        private final int[] mFrames;
        private final int mDelay;
        /**
         * Made with the no-argument constructor, so it posts to the looper of the thread that
         * builds the animation.
         */
        private final Handler mHandler = new Handler();
        private int mIndex;
        private boolean mRunning;

        private final Runnable mNextFrame = new Runnable() {
            @Override
            public void run() {
                if (!mRunning || mFrames.length == 0) {
                    return;
                }
                mImageView.setImageResource(mFrames[mIndex]);
                // Wraps around, e.g. with 3 frames the order is 0, 1, 2, 0, 1, ...
                mIndex = (mIndex + 1) % mFrames.length;
                mHandler.postDelayed(this, mDelay);
            }
        };

        FramesSequenceAnimation(ImageView imageView, int[] frames, int delay) {
            mImageView = imageView;
            mFrames = frames;
            mDelay = delay;
        }

        public void start() {
            // Guards against a second chain of callbacks, which would advance frames twice per
            // delay.
            if (mRunning) {
                return;
            }
            mRunning = true;
            mIndex = 0;
            mHandler.post(mNextFrame);
        }

        public void stop() {
            mRunning = false;
            // Drops the pending frame so no further frame is shown; the image is then reset to the
            // first frame.
            mHandler.removeCallbacks(mNextFrame);
            if (mFrames.length > 0) {
                mImageView.setImageResource(mFrames[0]);
            }
        }
    }
}
