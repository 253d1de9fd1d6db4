/*
 * Holds one category with its id, name, icon, a pay flag and a price, each with plain accessors.
 */
package cmj.baselibrary.data.result;

/**
 * 便民信息分类(一级或二级):isneedpay为1时发布需支付serverprice元
 */
public class GetInforelClassListResult {
    private int cid;
    private String name;
    private String icon;
    private int isneedpay;
    /**
     * serverprice is a String, not a number, so it keeps the text as delivered and must be parsed
     * before any arithmetic.
     */
    private String serverprice;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIsneedpay() {
        return isneedpay;
    }

    public void setIsneedpay(int isneedpay) {
        this.isneedpay = isneedpay;
    }

    public String getServerprice() {
        return serverprice;
    }

    public void setServerprice(String serverprice) {
        this.serverprice = serverprice;
    }
}
