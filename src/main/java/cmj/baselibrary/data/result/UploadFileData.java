/*
 * Tracks one image for upload: its local path, the url it gets afterwards, and whether the upload
 * has finished.
 */
package cmj.baselibrary.data.result;

/**
 * 待上传图片:path为本地路径(空为添加按钮),url为上传后的地址
 */
public class UploadFileData {
    private String path;
    private String url;
    private boolean uploadFinish;

    public UploadFileData(String path, boolean uploadFinish) {
        this.path = path;
        // url starts as an empty String rather than null, so getUrl returns non-null until
        // setUrl(null) is called.
        this.url = "";
        this.uploadFinish = uploadFinish;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUploadFinish() {
        return uploadFinish;
    }

    public void setUploadFinish(boolean uploadFinish) {
        this.uploadFinish = uploadFinish;
    }

}
