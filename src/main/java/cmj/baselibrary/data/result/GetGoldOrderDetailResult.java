/*
 * Extends the gold order list item with the fields that only the order detail needs: order and pay
 * times, the pay time limit, receiver contact and address, payment references and redemption data.
 * Because it inherits from the list item, it is also a MultiItemEntity and Serializable. Its
 * getItemType still returns the inherited statusid.
 */
package cmj.baselibrary.data.result;

/**
 * 金币订单详情:statusid 0待支付,1兑换成功,-1已取消;limitpaytime为支付时限(小时)
 */
public class GetGoldOrderDetailResult extends GetGoldOrderListResult {
    private String ordertime;
    /**
     * Pay time limit as a whole number; 0 is also what the field holds when it was never set, so a
     * real zero limit and a missing one look the same.
     */
    private int limitpaytime;
    private String receivename;
    private String receivemobile;
    private String receiveaddress;
    /**
     * paycode and paybookid are opaque Strings that are only stored and returned.
     */
    private String paycode;
    private String paybookid;
    private String paytime;
    /**
     * Has the same name and type as the goods id in the mall list bean; here it is only stored and
     * returned.
     */
    private String goodsid;
    private String sn;
    /**
     * isuse is an int flag with no range check, so any value passed to setIsuse is kept.
     */
    private int isuse;

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public int getLimitpaytime() {
        return limitpaytime;
    }

    public void setLimitpaytime(int limitpaytime) {
        this.limitpaytime = limitpaytime;
    }

    public String getReceivename() {
        return receivename;
    }

    public void setReceivename(String receivename) {
        this.receivename = receivename;
    }

    public String getReceivemobile() {
        return receivemobile;
    }

    public void setReceivemobile(String receivemobile) {
        this.receivemobile = receivemobile;
    }

    public String getReceiveaddress() {
        return receiveaddress;
    }

    public void setReceiveaddress(String receiveaddress) {
        this.receiveaddress = receiveaddress;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getPaybookid() {
        return paybookid;
    }

    public void setPaybookid(String paybookid) {
        this.paybookid = paybookid;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getIsuse() {
        return isuse;
    }

    public void setIsuse(int isuse) {
        this.isuse = isuse;
    }

}
