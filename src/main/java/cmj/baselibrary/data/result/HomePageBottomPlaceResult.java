/*
 * Public-field holder that pairs a title with a list of GetNewsListResult items and has no
 * accessors.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.util.List;

/**
 * 首页底部推荐位:每页一个标题和最多3条新闻
 */
public class HomePageBottomPlaceResult implements Serializable {
    public String title;
    public List<GetNewsListResult> newsdata;
}
