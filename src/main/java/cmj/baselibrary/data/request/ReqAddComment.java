/*
 * Holds the fields of a comment request as public fields, set directly with no getters or setters.
 */
package cmj.baselibrary.data.request;

/**
 * 发表评论:新闻用newsid,图集用albumid,爆料用clueid;回复时headid为被回复的评论
 */
public class ReqAddComment {
    public String userid;
    public String newsid;
    public String albumid;
    public String clueid;
    public String headid;
    public String comment;
    public String showid;
}
