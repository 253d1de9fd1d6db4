/*
 * Added to several detail View interfaces so that their presenters report comment and collect
 * results in the same way.
 */
package cmj.app_news.ui.news.contract;

/**
 * 详情页(新闻/视频/图集)共有的:发评论成功、收藏状态
 */
public interface CommentCollectView {
    void addCommentSuccess(String msg);

    void updateCollect(boolean isCollect);
}
