/*
 * Holds a file path, a second path and a numeric file type, and maps the type to an icon resource
 * for display.
 */
package com.daltaria.tools;

import com.daltaria.R;

public class OpenActivityBean {
    private String filePath;
    private String fileSpath;

    public String getFileSpath() {
        return fileSpath;
    }

    public void setFileSpath(String fileSpath) {
        this.fileSpath = fileSpath;
    }

    /**文件名称*/
    private String fileName;
    /**文件类型：0图片文件 1音频文件 2视频文件*/
    private int type;

    public OpenActivityBean(){}
    public OpenActivityBean(String filePath,int type){
        this.filePath=filePath;
        this.type=type;
    }
    public OpenActivityBean(String filePath,String fileSpath,int type){
        this.filePath=filePath;
        this.fileSpath = fileSpath;
        this.type=type;
    }
    public String getFileName() {
       // Computed from filePath, not from the fileName field. For example, "/a/b.jpg" gives
       // "b.jpg", and a path with no '/' is returned whole because lastIndexOf gives -1.
       return (filePath.substring(filePath.lastIndexOf("/")+1));
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public  int getDrawAble() {
        // Type 0 gives the image icon and type 1 the record icon. Any other value, including 2,
        // gives the video icon.
        return type == 0? R.drawable.file_image : type == 1 ? R.drawable.file_record :R.drawable.file_video;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
