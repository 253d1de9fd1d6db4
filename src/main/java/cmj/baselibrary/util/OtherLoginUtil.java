/*
 * Signs in through a third-party platform via UMShareAPI and turns the returned user data into an
 * OtherLoginMessage for the listener. The caller sets the listener and forwards its Activity's
 * onActivityResult here, so the SDK can finish the authorisation. Errors and cancellations only
 * show a toast and never reach the listener.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.content.Intent;

import cmj.baselibrary.data.result.OtherLoginMessage;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方登录(微信、QQ、新浪):取得平台用户信息后交给监听
 */
public class OtherLoginUtil {
    private Activity activity;
    private OtherMessageListener listener;

    public OtherLoginUtil(Activity activity) {
        this.activity = activity;
    }

    public interface OtherMessageListener {
        void onSuccess(OtherLoginMessage msg);
    }

    public void setOnOtherLoginListener(OtherMessageListener listener) {
        this.listener = listener;
    }

    public void loginWechat() {
        // The second argument records in the message which platform was used, because the listener
        // receives only the message.
        login(SHARE_MEDIA.WEIXIN, ShareUtil.M_SHARE_MEDIA.WEIXIN);
    }

    public void loginQQ() {
        login(SHARE_MEDIA.QQ, ShareUtil.M_SHARE_MEDIA.QQ);
    }

    public void loginSina() {
        login(SHARE_MEDIA.SINA, ShareUtil.M_SHARE_MEDIA.SINA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    private void login(SHARE_MEDIA platform, ShareUtil.M_SHARE_MEDIA app) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                OtherLoginMessage msg = new OtherLoginMessage();
                msg.setApp(app);
                // uid, name and iconurl are keys of the platform info map; a missing key leaves
                // the matching field null.
                msg.setOpenid(data.get("uid"));
                msg.setRealname(data.get("name"));
                msg.setIcon(data.get("iconurl"));
                // Without a listener the result is dropped silently.
                if (listener != null) {
                    listener.onSuccess(msg);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtil.showShort("登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtil.showShort("取消登录");
            }
        });
    }
}
