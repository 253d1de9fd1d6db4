/*
 * Holds an edit of an existing item as public fields and is serializable as a whole; with no
 * serialVersionUID declared, adding or removing fields changes the derived one.
 */
package cmj.baselibrary.data.request;

import java.io.Serializable;

/**
 * 修改便民信息(infoid为信息id),修改成功后原样带回列表页
 */
public class ReqInforelEdit implements Serializable {
    public int userid;
    public int infoid;
    /**
     * Boxed Integer, so cid and scid can be left null, unlike the int fields.
     */
    public Integer cid;
    public Integer scid;
    public int isneedpay;
    public String title;
    public String details;
    public String address;
    public String prices;
    public String imgs;
    public String otherattr;
}
