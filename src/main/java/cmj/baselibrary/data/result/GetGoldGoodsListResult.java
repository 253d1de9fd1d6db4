/*
 * Holds one goods entry of the gold-coin mall list as a plain bean: each private field has a
 * matching getter and setter that store and return the value as given, with no checks or derived
 * values.
 */
package cmj.baselibrary.data.result;

import java.math.BigDecimal;

/**
 * 金币商城商品:buytype 0纯金币,其他金币+现金
 */
public class GetGoldGoodsListResult {
    private String goodsid;
    private String goodsname;
    private String listimg;
    /**
     * Whole-number coin price; as an int it reads as 0 until a setter or deserializer fills it.
     */
    private int goldprice;
    private int buytype;
    /**
     * Cash part of the price, kept as BigDecimal so the amount stays an exact decimal; it is null
     * until set.
     */
    private BigDecimal groupprice;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public int getGoldprice() {
        return goldprice;
    }

    public void setGoldprice(int goldprice) {
        this.goldprice = goldprice;
    }

    public int getBuytype() {
        return buytype;
    }

    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }

    public BigDecimal getGroupprice() {
        return groupprice;
    }

    public void setGroupprice(BigDecimal groupprice) {
        this.groupprice = groupprice;
    }

}
