/*
 * Holds one item's detail and its publisher as public fields with no accessors, so readers and
 * writers reach the fields directly.
 */
package cmj.baselibrary.data.result;

import java.util.ArrayList;

/**
 * 便民信息详情,含发布人(locke, headimg, account电话, applytime注册时间, relnum发布条数)
 */
public class GetInforelDetailsResult {
    public int id;
    public int userid;
    public int cid;
    public int scid;
    public int isneedpay;
    public String title;
    public String notes;
    public String prices;
    public String address;
    public String cname;
    public String scname;
    public String serverprice;
    public String shareurl;
    public String locke;
    public String headimg;
    public String account;
    public String state;
    public String addtime;
    public String applytime;
    public String outday;
    public String relnum;
    public String otherattr;
    /**
     * imgs is declared as ArrayList rather than List, and it stays null until assigned.
     */
    public ArrayList<String> imgs;
}
