/*
 * Pausable countdown driven by a main-thread Handler. start fixes an end time from the remaining
 * milliseconds, and the tick runnable reports the time left and reschedules itself until it
 * reaches zero. pause saves what is left, so a later start or restart continues from there.
 */
package cmj.app_mine.weight.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停的倒计时:每interval毫秒回调onTick(剩余毫秒),到时回调onFinish
 */
public abstract class CustomCountDownTimer {
    private final long interval;
    private long remaining;
    private long stopTime;
    private boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remaining = 0;
                onFinish();
                return;
            }
            onTick(left);
            // Waiting for the smaller of interval and left makes the last tick land at the end
            // time. With 300 ms left and a 1000 ms interval, the next run comes after 300 ms and
            // finishes.
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        this.remaining = millisInFuture;
        this.interval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        if (running) return;
        running = true;
        stopTime = SystemClock.elapsedRealtime() + remaining;
        handler.post(tick);
    }

    public synchronized void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public synchronized void pause() {
        if (!running) return;
        remaining = Math.max(0, stopTime - SystemClock.elapsedRealtime());
        stop();
    }

    public synchronized void restart() {
        start();
    }
}
