/*
 * Holds one autocomplete keyword and implements Parcelable so it can be written into and rebuilt
 * from a Parcel.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索自动补齐的一条建议
 */
public class GetNewsAutoComplete implements Parcelable {
    private String keyworld;

    public GetNewsAutoComplete() {
    }

    /**
     * This reads fields in the order writeToParcel writes them. With one string that is trivial,
     * but any new field must be added to both places at the same position.
     */
    protected GetNewsAutoComplete(Parcel in) {
        keyworld = in.readString();
    }

    /**
     * Android looks up this static field by the exact name CREATOR to rebuild instances.
     */
    public static final Creator<GetNewsAutoComplete> CREATOR = new Creator<GetNewsAutoComplete>() {
        @Override
        public GetNewsAutoComplete createFromParcel(Parcel in) {
            return new GetNewsAutoComplete(in);
        }

        @Override
        public GetNewsAutoComplete[] newArray(int size) {
            return new GetNewsAutoComplete[size];
        }
    };

    public String getKeyworld() {
        return keyworld;
    }

    public void setKeyworld(String keyworld) {
        this.keyworld = keyworld;
    }

    @Override
    public int describeContents() {
        // This returns zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyworld);
    }
}
