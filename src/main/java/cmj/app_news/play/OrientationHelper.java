/*
 * Switches an activity between portrait and landscape as the device turns, and also allows a
 * manual toggle. Both paths go through setPortrait, which keeps the isPortrait flag and the
 * requested orientation in step. The sensor listener only runs between enable and disable.
 */
package cmj.app_news.play;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * 跟随手机转动切换横竖屏;toggleScreen手动切换
 */
public class OrientationHelper {
    private final Activity mActivity;
    private final OrientationEventListener mListener;
    /**
     * Starts as true without reading the activity's actual orientation.
     */
    private boolean isPortrait = true;

    public OrientationHelper(Activity activity) {
        this.mActivity = activity;
        this.mListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Readings near 0 degrees mean portrait, and 60–120 or 240–300 mean landscape.
                // Angles in the gaps, such as 45, change nothing, so a phone held at a slant does
                // not flip back and forth. The isPortrait check makes each switch fire only once.
                if ((orientation > 330 || orientation < 30) && !isPortrait) {
                    setPortrait(true);
                } else if ((orientation > 60 && orientation < 120 || orientation > 240 && orientation < 300) && isPortrait) {
                    setPortrait(false);
                }
            }
        };
    }

    private void setPortrait(boolean portrait) {
        isPortrait = portrait;
        // Both landscape ranges request the same LANDSCAPE constant.
        mActivity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void enable() {
        // If the sensor cannot report orientation, the listener stays off and only toggleScreen
        // changes orientation.
        if (mListener.canDetectOrientation()) {
            mListener.enable();
        }
    }

    public void disable() {
        mListener.disable();
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public void toggleScreen() {
        setPortrait(!isPortrait);
    }
}
