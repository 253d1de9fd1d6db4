/*
 * Carries one shipping address, with the recipient, phone, region and street fields and the owning
 * user id. The same object serves both adding and editing, and only addressid tells the two apart.
 */
package cmj.baselibrary.data.request;

/**
 * 添加或编辑地址(addressid为0时新增)
 */
public class ReqAddOrEidtAddress {
    /**
     * Java sets this to 0 by default, so an object whose id is never set is sent as a new address.
     */
    private int addressid;
    private String userid;
    private String receivename;
    private String mobilephone;
    /**
     * Province, city and county are kept as separate plain strings, with the street detail in
     * address.
     */
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * An int rather than a boolean, so the flag is sent as a number.
     */
    private int isdefault;

    public int getAddressid() {
        return addressid;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getReceivename() {
        return receivename;
    }

    public void setReceivename(String receivename) {
        this.receivename = receivename;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

}
