/*
 * Turns accelerometer readings into shake callbacks. Listening runs only between onResume and
 * onPause, which the host calls from its own lifecycle. The length of each reading is compared
 * with the threshold, and lastShakeTime spaces the callbacks out.
 */
package cmj.app_square.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测:加速度超过阈值即算一次摇动,两次之间至少间隔1秒;onResume注册,onPause注销
 */
public class ShakeUtils implements SensorEventListener {

    /**
     * Compared with the full vector length, which includes gravity: x 15, y 10, z 9.8 gives about
     * 20.5 and counts as a shake, while x 12, y 10, z 9.8 gives about 18.4 and does not.
     */
    private static final float SHAKE_THRESHOLD = 19f;
    private static final long MIN_INTERVAL = 1000;

    private SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;
    /**
     * Starts at 0, so the first reading above the threshold always fires.
     */
    private long lastShakeTime;

    public ShakeUtils(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        mOnShakeListener = onShakeListener;
    }

    public void onResume() {
        // A device without a sensor service or an accelerometer simply never reports shakes.
        if (mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void onPause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are dropped while no listener is set, so they do not move lastShakeTime.
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER || mOnShakeListener == null) {
            return;
        }
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = System.currentTimeMillis();
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD && now - lastShakeTime > MIN_INTERVAL) {
            lastShakeTime = now;
            mOnShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
