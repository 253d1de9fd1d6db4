/*
 * Holds one row of the gold order list and plugs into BaseQuickAdapter's multi-item support by
 * implementing MultiItemEntity. getItemType returns statusid unchanged, so each order status
 * selects its own row layout. The class is Serializable, so a row can be passed on whole.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 金币订单列表项,条目类型为订单状态statusid
 */
public class GetGoldOrderListResult implements MultiItemEntity, Serializable {
    private String orderid;
    private String image;
    private String title;
    private int number;
    private int buytype;
    private int goldprice;
    /**
     * Cash amount of the order as an exact BigDecimal, kept beside the int goldprice.
     */
    private BigDecimal orderprice;
    /**
     * statusid doubles as the adapter view type, so a status value with no layout registered in
     * the adapter has no row layout to use; an unset field reads as 0.
     */
    private int statusid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getBuytype() {
        return buytype;
    }

    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }

    public int getGoldprice() {
        return goldprice;
    }

    public void setGoldprice(int goldprice) {
        this.goldprice = goldprice;
    }

    public BigDecimal getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(BigDecimal orderprice) {
        this.orderprice = orderprice;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    /**
     * Returning statusid directly means that a call to setStatusid also changes the row type
     * reported from then on.
     */
    @Override
    public int getItemType() {
        return statusid;
    }

}
