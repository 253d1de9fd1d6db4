// Stand-in for PhotoPickerIntent (me.iwf.photopicker.utils): starts the stand-in PhotoPickerActivity, which
// answers RESULT_OK with the picked files' paths in the string list extra "SELECTED_PHOTOS".
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import me.iwf.photopicker.PhotoPickerActivity;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    /** The system picker used here offers its own sources, the camera among them where the device has one. */
    public void setShowCamera(boolean showCamera) {
    }
}
