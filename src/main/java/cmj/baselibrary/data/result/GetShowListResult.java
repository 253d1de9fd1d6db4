/*
 * Holds one post in the show feed with its author, text, time, images, topics and counters, and
 * picks its row layout from how many images it has. The type is computed on every call rather than
 * stored, so setImgs changes it at once.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 我秀:itemType 0无图 1单图 2多图,由图片数决定
 */
public class GetShowListResult implements MultiItemEntity {
    private String showid;
    private String userid;
    private String locke;
    private String headimg;
    private String notes;
    private String addtime;
    /**
     * These are the image strings in order; their count alone decides the row type.
     */
    private List<String> imgs;
    /**
     * These are the topics this post links to; the list is null when unset.
     */
    private List<TopicsBean> topics;
    /**
     * Counters and the viewer's flag are bare ints. After a like, callers update praisenum and
     * isparised together, because neither changes the other.
     */
    private int praisenum;
    private int isparised;
    private int commentnum;
    private int sharecount;

    @Override
    public int getItemType() {
        // Null and empty both map to 0, so a post without images never needs its list set.
        if (imgs == null || imgs.isEmpty()) {
            return 0;
        }
        // One image gives 1, and any larger count, for example 3 or 9, gives 2.
        return imgs.size() == 1 ? 1 : 2;
    }

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicsBean> topics) {
        this.topics = topics;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public int getIsparised() {
        return isparised;
    }

    public void setIsparised(int isparised) {
        this.isparised = isparised;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getSharecount() {
        return sharecount;
    }

    public void setSharecount(int sharecount) {
        this.sharecount = sharecount;
    }

    /**
     * 我秀关联的话题
     */
    public static class TopicsBean {
        /**
         * Each topic holds only an int id and a title, with no logic.
         */
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
