/*
 * Parcelable holder for a share title, text, image and link. The constructor from a Parcel reads
 * the four strings in the order writeToParcel writes them, so the two must change together.
 * getShareUrl prepares the link for sharing: it removes an isapp=1 marker and, for a logged-in
 * user, appends a suid parameter carrying the encrypted user id.
 */
package cmj.baselibrary.data;

import android.os.Parcel;
import android.os.Parcelable;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.network.Algorithm;

public class ShareData implements Parcelable {

    private String shareTitle;
    private String shareNotes;
    private String shareImg;
    private String shareUrl;

    public ShareData() {
    }

    public ShareData(String shareTitle, String shareNotes, String shareImg, String shareUrl) {
        this.shareTitle = shareTitle;
        this.shareNotes = shareNotes;
        this.shareImg = shareImg;
        this.shareUrl = shareUrl;
    }

    /**
     * The read order must match writeToParcel: title, notes, image, url.
     */
    protected ShareData(Parcel in) {
        shareTitle = in.readString();
        shareNotes = in.readString();
        shareImg = in.readString();
        shareUrl = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel in) {
            return new ShareData(in);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareNotes() {
        return shareNotes;
    }

    public void setShareNotes(String shareNotes) {
        this.shareNotes = shareNotes;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareUrl() {
        // A missing link gives an empty string, not null.
        if(shareUrl==null)return "";
        // Only one form is removed, and the '&' form is checked first; for example,
        // "a?x=1&isapp=1" becomes "a?x=1" and "a?isapp=1" becomes "a".
        if (shareUrl.contains("&isapp=1")){
            shareUrl = shareUrl.replace("&isapp=1", "");
        }else if (shareUrl.contains("?isapp=1")){
            shareUrl = shareUrl.replace("?isapp=1", "");
        }
        // The suid parameter is added only while BaseApplication reports a logged-in user.
        if (BaseApplication.getInstance().isLogin()){
            try {
                // Uses '&' if the link already has a query and '?' if not; for example, "a" gets
                // "?suid=" and "a?x=1" gets "&suid=".
                shareUrl += (shareUrl.contains("?") ? "&" : "?") + "suid=" + Algorithm.DesEncrypt(BaseApplication.getInstance().getUserId_2(),"YOUR_KEY");
            } catch (Exception e) {
                // If encryption throws, the link is returned without a suid parameter.
                e.printStackTrace();
            }
        }
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because there are no file descriptors among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the four strings in the order the Parcel constructor reads them.
        parcel.writeString(shareTitle);
        parcel.writeString(shareNotes);
        parcel.writeString(shareImg);
        parcel.writeString(shareUrl);
    }
}
