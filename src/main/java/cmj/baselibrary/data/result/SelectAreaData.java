/*
 * Carries a chosen province, city and county between components as a Parcelable. A Parcel stores
 * no field names, so writeToParcel and the Parcel constructor must use the same order: province,
 * then city, then county.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的省市区
 */
public class SelectAreaData implements Parcelable {
    private String province;
    private String city;
    private String county;

    public SelectAreaData() {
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

    /**
     * Reading in any other order than writeToParcel would swap values without error, for example
     * putting the city into province.
     */
    protected SelectAreaData(Parcel in) {
        province = in.readString();
        city = in.readString();
        county = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are held inside.
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<SelectAreaData> CREATOR = new Creator<SelectAreaData>() {
        @Override
        public SelectAreaData createFromParcel(Parcel in) {
            return new SelectAreaData(in);
        }

        @Override
        public SelectAreaData[] newArray(int size) {
            return new SelectAreaData[size];
        }
    };

}
