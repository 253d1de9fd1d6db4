/*
 * Holds one convenience service entry: a title, an icon, a target url and a header flag. It is
 * Parcelable, so it can be written to and rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor must handle fields in the same order.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 便民服务
 */
public class GetServiceListResult implements Parcelable {
    private String title;
    private String icon;
    private String jumpurl;
    /**
     * The header flag is a bare int and crosses the Parcel as an int.
     */
    private int isshowhead;

    public GetServiceListResult() {
    }

    /**
     * This reads title, icon, jumpurl and then isshowhead, matching writeToParcel exactly. A
     * swapped order would put the icon into title, and so on. Any new field must go into both
     * places at the same position.
     */
    protected GetServiceListResult(Parcel in) {
        title = in.readString();
        icon = in.readString();
        jumpurl = in.readString();
        isshowhead = in.readInt();
    }

    /**
     * Android finds this by the name CREATOR; newArray only allocates an array of the given size.
     */
    public static final Creator<GetServiceListResult> CREATOR = new Creator<GetServiceListResult>() {
        @Override
        public GetServiceListResult createFromParcel(Parcel in) {
            return new GetServiceListResult(in);
        }

        @Override
        public GetServiceListResult[] newArray(int size) {
            return new GetServiceListResult[size];
        }
    };

    @Override
    public int describeContents() {
        // This returns zero because nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(jumpurl);
        dest.writeInt(isshowhead);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public int getIsshowhead() {
        return isshowhead;
    }

    public void setIsshowhead(int isshowhead) {
        this.isshowhead = isshowhead;
    }
}
