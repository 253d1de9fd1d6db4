/*
 * Holds one mall product for a list: an id, a name, an image, two prices, a buyer count and an
 * optional scheme. All are plain fields with no logic.
 */
package cmj.baselibrary.data.result;

/**
 * 商城商品列表项:scheme不为空时点击打开它,否则打开商品详情
 */
public class GetMallProductListResult {
    private int goodsid;
    private String goodsname;
    private String pics;
    /**
     * Both prices are kept as text, so any arithmetic or comparison needs parsing first. The field
     * is used under the spelling its getter and setter share.
     */
    private String salePirce;
    private String marketPrice;
    /**
     * The buyer count is a plain int, 0 when unset.
     */
    private int buypeople;
    /**
     * When unset this is null, which counts as empty and so leads to the product detail path.
     */
    private String scheme;

    public int getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getSalePirce() {
        return salePirce;
    }

    public void setSalePirce(String salePirce) {
        this.salePirce = salePirce;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getBuypeople() {
        return buypeople;
    }

    public void setBuypeople(int buypeople) {
        this.buypeople = buypeople;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
