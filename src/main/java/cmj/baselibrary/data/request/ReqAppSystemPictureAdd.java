/*
 * Single public field, so callers fill picturename directly without accessors.
 */
package cmj.baselibrary.data.request;

/**
 * 便民信息上传一张图片:picturename为本地图片路径
 */
public class ReqAppSystemPictureAdd {
    public String picturename;
}
