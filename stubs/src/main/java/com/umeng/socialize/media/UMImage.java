// Stand-in for the umeng social SDK's UMImage (com.umeng.socialize): the image of a share, by url or drawable id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
