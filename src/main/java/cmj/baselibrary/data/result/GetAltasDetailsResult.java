/*
 * Holds one image set for display: its title, a shareurl, the comment count, a collection flag and
 * the ordered list of ImgslistBean entries, each with imgurl, title and explain. The outer object
 * carries the values for the whole set, and each entry carries per-image text.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 图集详情:每张图的地址、标题、说明
 */
public class GetAltasDetailsResult {
    private String title;
    private String shareurl;
    private int commentnum;
    /**
     * An int rather than a boolean; callers compare it to a number to decide the collected state.
     */
    private int iscollection;
    /**
     * A List, so entries keep the order they were set in; null until setImgslist is called.
     */
    private List<ImgslistBean> imgslist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getIscollection() {
        return iscollection;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }

    public List<ImgslistBean> getImgslist() {
        return imgslist;
    }

    public void setImgslist(List<ImgslistBean> imgslist) {
        this.imgslist = imgslist;
    }

    public static class ImgslistBean {
        private String imgurl;
        private String title;
        private String explain;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }
    }
}
