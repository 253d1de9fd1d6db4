/*
 * Glide module that switches the app's default decode format to RGB_565 when its low-memory flag
 * is set, and otherwise keeps Glide's default options.
 */
package cmj.baselibrary.loader;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class MyAppGlideModule extends AppGlideModule
{
    // 设置内存相关的参数
   private boolean isOpenLowMemoryMode = true;

    public boolean isOpenLowMemoryMode()
    {
        return isOpenLowMemoryMode;
    }

    public void setOpenLowMemoryMode(boolean openLowMemoryMode)
    {
        isOpenLowMemoryMode = openLowMemoryMode;
    }

    /**
     * The flag is read when Glide calls applyOptions while it builds itself. RGB_565 uses 2 bytes
     * per pixel instead of ARGB_8888's 4, but it drops alpha.
     */
    @Override  
    public void applyOptions(Context context, GlideBuilder builder)
    {
         //全局使用RGB_565格式的rgb
        if(isOpenLowMemoryMode)
             builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
        else
            super.applyOptions(context,builder);
     }
}
