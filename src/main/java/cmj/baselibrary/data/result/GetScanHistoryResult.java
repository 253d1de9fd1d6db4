/*
 * Holds one reading-history row in public fields with no accessors. itemType must be assigned
 * directly, because its default 0 is neither header nor news.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 阅读历史:条目类型2为日期头,1为新闻
 */
public class GetScanHistoryResult implements MultiItemEntity {
    public String title;
    public String time;
    public int number;
    public String newsid;
    public String connid;
    public String schemepath;
    public int conntype;
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

}
