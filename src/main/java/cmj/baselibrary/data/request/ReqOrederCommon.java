/*
 * Common order request parameters. The site id and source are fixed, and the caller sets the user
 * id and order id.
 */
package cmj.baselibrary.data.request;

/**
 * 通用订单请求参数
 */
public class ReqOrederCommon {
    private String siteid = "10006";
    private String userid;
    private String orderid;
    /**
     * The source is always the Android value. Neither it nor the site id has a setter.
     */
    private String source = "Android";

    public String getSource() {
        return source;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
