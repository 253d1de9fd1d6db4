/*
 * Holds only the name of the folder that receives images downloaded from web pages.
 */
package cmj.baselibrary.weight.web;

/**
 * 网页图片下载:保存在外部存储 /sqrb/ 下的该目录中
 */
public class DownloadWebImgTask {
    public static final String location = "download";
}
