/*
 * One news list entry that can be serialized and used as a multi-type adapter item. getItemType
 * picks one of the five layout constants below from the item's fields.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻列表
 */
public class GetNewsListResult implements Serializable, MultiItemEntity {
    public static final int SMALL_IMG = 0;
    public static final int BIG_IMG = 1;
    public static final int SPECIAL = 2;
    public static final int ATLAS = 3;
    public static final int VIDEO = 4;


    public int linktype;
    public ColdataBean coldata;  //热点内容
    public String catename;
    public String releasetime;
    public int categoryid;
    public String schemepath;
    public String connectid;
    public String title;
    public int livemodel;
    public String veer;
    public String articletype;
    public int clicknum;
    public String connecturl;
    public String breviaryimges;
    public String newsid;
    public int isyun;
    public int isbigimgmodal;   //咨询是否大图显示模式

    /**
     * The checks run in order, so the big-image flag wins over the link type: linktype 6 with
     * isbigimgmodal 1 gives BIG_IMG. SPECIAL needs linktype 8 plus non-null coldata and recmdnews,
     * and otherwise the item falls back to SMALL_IMG.
     */
    @Override
    public int getItemType() {
        if (isbigimgmodal == 1) {
            return BIG_IMG;
        } else if (linktype == 8 && coldata != null && coldata.recmdnews != null) {
            return SPECIAL;
        } else if (linktype == 6) {
            return ATLAS;
        } else if (linktype == 5) {
            return VIDEO;
        } else {
            return SMALL_IMG;
        }
    }

    /**
     * Nested block whose recmdnews list holds further news items. The SPECIAL row type depends on
     * that list being present.
     */
    public static class ColdataBean implements Serializable {
        public List<GetNewsListResult> recmdnews;
        public String stype;
        public String title;
        public int type;
    }
}
