/*
 * Gathers what an order needs in one object: who orders (userid), what (goodsid), how it is paid
 * (paycode), and where it ships, split into provide, city, area, address, mobile and name. Every
 * value is a string set through its own setter, and nothing here checks that the address parts
 * agree or are present.
 */
package cmj.baselibrary.data.request;

/**
 * 创建金币订单
 */
public class ReqCreateGoldMallOrder {
    private String userid;
    private String paycode;
    private String goodsid;
    /**
     * Address parts are stored separately from coarse to fine; the full address is never assembled
     * here, so each part must be set on its own.
     */
    private String provide;
    private String city;
    private String area;
    private String address;
    private String mobile;
    private String name;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getProvide() {
        return provide;
    }

    public void setProvide(String provide) {
        this.provide = provide;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
