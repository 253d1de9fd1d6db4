/*
 * Holds one topic entry as private fields, each with a plain getter and setter: a numeric id,
 * title, details, images, a discussion count, a user name and an add time. Because it implements
 * Serializable, a whole entry can be put into an Intent or Bundle and rebuilt on the other side.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

/**
 * 我秀话题
 */
public class GetShowTopicListResult implements Serializable {
    private int topicid;
    private String title;
    private String details;
    private String images;
    /**
     * discusscount is an int, so an unset value reads as 0 rather than null.
     */
    private int discusscount;
    private String username;
    private String addtime;

    public int getTopicid() {
        return topicid;
    }

    public void setTopicid(int topicid) {
        this.topicid = topicid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getDiscusscount() {
        return discusscount;
    }

    public void setDiscusscount(int discusscount) {
        this.discusscount = discusscount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
