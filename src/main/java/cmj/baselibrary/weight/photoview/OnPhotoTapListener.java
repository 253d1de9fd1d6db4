/*
 * Callback for a tap on the image, given the view and the tap coordinates.
 */
package cmj.baselibrary.weight.photoview;

import android.view.View;

/**
 * 点击图片
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
