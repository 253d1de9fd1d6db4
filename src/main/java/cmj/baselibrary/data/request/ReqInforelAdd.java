/*
 * All public fields: ids and isneedpay are ints defaulting to 0, and text values are strings left
 * null until assigned.
 */
package cmj.baselibrary.data.request;

/**
 * 发布便民信息:imgs为逗号分隔的图片地址,otherattr为分类字段的JSON数组
 */
public class ReqInforelAdd {
    public int userid;
    public int cid;
    public int scid;
    public int isneedpay;
    public String title;
    public String details;
    public String address;
    public String prices;
    public String imgs;
    public String otherattr;
}
