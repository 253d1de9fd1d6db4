/*
 * Holds one row of the report list and picks the row layout from the image field.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 爆料列表:有列表图时为类型1,否则为0
 */
public class GetReportListResult implements MultiItemEntity {
    private String clueid;
    private String title;
    private String addtime;
    private String cluetype;
    private String listimg;

    public String getClueid() {
        return clueid;
    }

    public void setClueid(String clueid) {
        this.clueid = clueid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCluetype() {
        return cluetype;
    }

    public void setCluetype(String cluetype) {
        this.cluetype = cluetype;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    @Override
    public int getItemType() {
        // No type is stored; the result follows listimg. Null or "" gives 0 and "a.jpg" gives 1. A
        // single space also gives 1, because only the length is checked.
        return listimg != null && listimg.length() > 0 ? 1 : 0;
    }
}
