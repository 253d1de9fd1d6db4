/*
 * Category record of an id and a name that can travel in a Parcel, written and read as an int
 * followed by a string.
 */
package cmj.app_news.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 栏目分类:编号和名称
 */
public class CateType implements Parcelable {
    private int cateid;
    private String catename;

    public CateType(int cateid, String catename) {
        this.cateid = cateid;
        this.catename = catename;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up the values.
     */
    protected CateType(Parcel in) {
        cateid = in.readInt();
        catename = in.readString();
    }

    public int getCateid() {
        return cateid;
    }

    public String getCatename() {
        return catename;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cateid);
        dest.writeString(catename);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<CateType> CREATOR = new Creator<CateType>() {
        @Override
        public CateType createFromParcel(Parcel in) {
            return new CateType(in);
        }

        @Override
        public CateType[] newArray(int size) {
            return new CateType[size];
        }
    };
}
