/*
 * Holds one delivery address and makes it Parcelable so it can be passed between Android
 * components. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order: addressid, receivename, mobilephone, province, city, county, address, isdefault. CREATOR
 * ties the two together when the system rebuilds an instance.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */
public class GetAddressDetailsResult implements Parcelable {
    private int addressid;
    private String receivename;
    private String mobilephone;
    private String province;
    private String city;
    private String county;
    private String address;
    private int isdefault;

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public GetAddressDetailsResult() {
    }

    public int getAddressid() {
        return addressid;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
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

    /**
     * Reads fields in exactly the write order; swapping the city and county reads, for example,
     * would put each value in the other's field with no error, since both are strings.
     */
    protected GetAddressDetailsResult(Parcel in) {
        addressid = in.readInt();
        receivename = in.readString();
        mobilephone = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
        address = in.readString();
        isdefault = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(addressid);
        dest.writeString(receivename);
        dest.writeString(mobilephone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(address);
        dest.writeInt(isdefault);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors, which holds since every field is an int
        // or a String.
        return 0;
    }

    /**
     * Android looks up this static field by name to unparcel the class; newArray only sizes an
     * empty array for the framework to fill.
     */
    public static final Creator<GetAddressDetailsResult> CREATOR = new Creator<GetAddressDetailsResult>() {
        @Override
        public GetAddressDetailsResult createFromParcel(Parcel in) {
            return new GetAddressDetailsResult(in);
        }

        @Override
        public GetAddressDetailsResult[] newArray(int size) {
            return new GetAddressDetailsResult[size];
        }
    };

}
