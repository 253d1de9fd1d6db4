/*
 * Carries the detail of one gold-coin mall item as a plain bean, and being Serializable the whole
 * object can be written and restored through Java serialization, nested list included.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 金币商品详情:receivetype 0不支持邮寄
 */
public class GetGoldMallDetailResult implements Serializable {
    /**
     * Detail image addresses in order; the getter hands back this same list object, so changes a
     * caller makes to it show up here too.
     */
    private List<String> detailimg;
    private String name;
    private String purchaseinfo;
    private int buytype;
    private int goldprice;
    /**
     * Cash price as an exact BigDecimal, held beside the int goldprice.
     */
    private BigDecimal groupprice;
    /**
     * receivetype is an int, so a value that was never set reads as 0, the same code as the
     * documented no-mail case.
     */
    private int receivetype;
    /**
     * Free-text description of the item, kept as one String and never parsed here.
     */
    private String detail;

    public List<String> getDetailimg() {
        return detailimg;
    }

    public void setDetailimg(List<String> detailimg) {
        this.detailimg = detailimg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPurchaseinfo() {
        return purchaseinfo;
    }

    public void setPurchaseinfo(String purchaseinfo) {
        this.purchaseinfo = purchaseinfo;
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

    public BigDecimal getGroupprice() {
        return groupprice;
    }

    public void setGroupprice(BigDecimal groupprice) {
        this.groupprice = groupprice;
    }

    public int getReceivetype() {
        return receivetype;
    }

    public void setReceivetype(int receivetype) {
        this.receivetype = receivetype;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

}
