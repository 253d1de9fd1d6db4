// Stand-in for PictureSelector 2.x's PictureMimeType (com.luck.picture.lib): media kinds and a MIME type's kind.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
    public static final int AUDIO = 3;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return IMAGE;
    }

    /** 1 image, 2 video, 3 audio, from a MIME type such as "image/jpeg". */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return VIDEO;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return AUDIO;
        }
        return IMAGE;
    }
}
