/*
 * Public search key plus int page index and size, both defaulting to 0.
 */
package cmj.baselibrary.data.request;

/**
 * 新闻内容查询:searchkey为搜索关键字
 */
public class ReqGetNewsContentList {
    public String searchkey;
    public int pageindex;
    public int pagesize;
}
