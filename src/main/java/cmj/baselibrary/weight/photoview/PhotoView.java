/*
 * A zoomable image view built on the library PhotoView, adding a setter that takes this package's
 * own tap listener.
 */
package cmj.baselibrary.weight.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放的图片
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        // The method reference adapts the listener to the library's tap interface, so callers
        // never handle the library type.
        super.setOnPhotoTapListener(listener::onPhotoTap);
    }
}
