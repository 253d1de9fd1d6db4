/*
 * Carries the result of a third-party login: the platform name, open id, display name and icon. It
 * is Parcelable so it can be passed between Android components, with the parcel constructor and
 * writeToParcel using the same field order.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import cmj.baselibrary.util.ShareUtil;

public class OtherLoginMessage implements Parcelable {
    private String app;
    private String openid;
    private String realname;
    private String icon;

    public OtherLoginMessage() {
    }

    /**
     * Must read in the same order that writeToParcel writes: app, openid, realname, icon.
     */
    protected OtherLoginMessage(Parcel in) {
        app = in.readString();
        openid = in.readString();
        realname = in.readString();
        icon = in.readString();
    }

    public String getApp() {
        return app;
    }

    /**
     * Maps the share platform enum to a lowercase name that getApp later returns. Only WEIXIN, QQ
     * and SINA are handled, so any other value leaves app unchanged. A null argument throws when
     * it is switched on.
     */
    public void setApp(ShareUtil.M_SHARE_MEDIA app) {
        switch (app) {
            case WEIXIN:
                this.app = "weixin";
                break;
            case QQ:
                this.app = "qq";
                break;
            case SINA:
                this.app = "sina";
                break;
        }
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel layout and must match the protected constructor.
        dest.writeString(app);
        dest.writeString(openid);
        dest.writeString(realname);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable creator that rebuilds instances through the protected parcel constructor.
     */
    public static final Creator<OtherLoginMessage> CREATOR = new Creator<OtherLoginMessage>() {
        @Override
        public OtherLoginMessage createFromParcel(Parcel in) {
            return new OtherLoginMessage(in);
        }

        @Override
        public OtherLoginMessage[] newArray(int size) {
            return new OtherLoginMessage[size];
        }
    };
}
