/*
 * Gives the image viewer its list of image addresses.
 */
package cmj.app_square.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 我秀图片
 */
public class ShowImgUtil {

    /**
     * 看大图用的原图地址:我秀保存的就是上传的原图,按顺序复制一份
     */
    public static List<String> getOriginalImages(List<String> imgs) {
        // Null passes through; otherwise the caller gets a new list and can change it without
        // touching the input.
        if (imgs == null) {
            return null;
        }
        return new ArrayList<>(imgs);
    }
}
