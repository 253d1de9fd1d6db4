/*
 * Records article events by writing each one as a single debug log line through LogUtil. Nothing
 * is sent or stored here.
 */
package cmj.app_news.serviceimpl;

import cmj.baselibrary.util.LogUtil;

/**
 * 文章统计事件:浏览、分享、评论、点赞、点击(按栏目和文章编号记录)
 */
public class StatisticsIml {

    private static void event(String event, String category, String id) {
        // Example: setArticleShare("12", "345") logs "statistics article_share category=12
        // id=345". Null arguments appear as "null".
        LogUtil.d("statistics " + event + " category=" + category + " id=" + id);
    }

    public static void setArticleBrowse(String category, String id) {
        event("article_browse", category, id);
    }

    public static void setArticleShare(String category, String id) {
        event("article_share", category, id);
    }

    public static void setArticleComment(String category, String id) {
        event("article_comment", category, id);
    }

    public static void setArticleLike(String category, String id) {
        event("article_like", category, id);
    }

    public static void setArticleClick(String category, String id) {
        event("article_click", category, id);
    }
}
