/*
 * Shares news or live content through a UMeng ShareAction and, when the share succeeds, reports it
 * to the server for a gold reward. setShareAddGoldParams must be called before goShare for the
 * report to happen, and its values stay on the instance for later shares too. The report also
 * needs a logged-in user.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.text.TextUtils;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

/**
 * 分享:分享成功后,设置了加金币参数且已登录时,上报分享以获得金币
 */
public class ShareUtil {

    /**
     * 分享内容的类型
     */
    public enum SHARE_CONNECT_TYPE {
        NEWS, LIVE
    }

    /**
     * 第三方登录平台
     */
    public enum M_SHARE_MEDIA {
        /**
         * OtherLoginUtil uses these values to tag which platform a login came from.
         */
        WEIXIN, QQ, SINA
    }

    private SHARE_CONNECT_TYPE type;
    private String connectid;

    public void setShareAddGoldParams(SHARE_CONNECT_TYPE type, String connectid) {
        this.type = type;
        this.connectid = connectid;
    }

    public void goShare(Activity activity, ShareData data, SHARE_MEDIA media) {
        ShareAction shareAction = new ShareAction(activity);
        shareAction.withText(data.getShareNotes());
        // An image is attached only when a share image URL is present; the text, title and link
        // are always set.
        if (!TextUtils.isEmpty(data.getShareImg())) {
            shareAction.withMedia(new UMImage(activity, data.getShareImg()));
        }
        shareAction.withTitle(data.getShareTitle());
        shareAction.withTargetUrl(data.getShareUrl());
        shareAction.setPlatform(media).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Only a successful share leads to the report; errors and cancellations do
                // nothing.
                shareAddGold();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        }).share();
    }

    private void shareAddGold() {
        if (type == null || !BaseApplication.getInstance().isLogin()) {
            return;
        }
        // The body is JSON built by joining strings, and connecttype is the enum name in lower
        // case, for example news or live.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).shareAddGold(
                "{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\",\"connectid\":\"" + connectid
                        + "\",\"connecttype\":\"" + type.name().toLowerCase() + "\"}",
                new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList data) {
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // On success the server's msg is shown through showShortSafe, which posts
                        // the toast to the main thread.
                        if (result.isSuccessRequest()) {
                            ToastUtil.showShortSafe(result.msg);
                        }
                    }
                }));
    }
}
