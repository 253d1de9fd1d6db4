/*
 * Validates the phone number and password the view supplies, then sends a login request through
 * ApiClient. On success, the first returned member record is stored in BaseApplication, the login
 * time is saved, and the hosting Activity returns LOGIN_RESULT_CODE and finishes. goOtherLogin
 * does the same for a third-party login keyed by app and openid, but an unsuccessful result sends
 * the user to phone binding instead. Both flows cast the view's context to Activity, so the view
 * must live in an Activity.
 */
package cmj.app_mine.prensenter;

import android.app.Activity;
import android.text.TextUtils;

import cmj.app_mine.contract.LoginContract;
import cmj.app_mine.util.LoginTimeUtil;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGoLogin;
import cmj.baselibrary.data.request.ReqOtherLogin;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.RegexUtils;

import java.util.ArrayList;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View mView;

    public LoginPresenter(LoginContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * 解除View绑定
     */
    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void bindPresenter() {

    }

    /**
     * 登录请求
     */
    @Override
    public void goLogin() {
        // Both inputs are read up front, and the checks below run in order: empty phone, phone
        // format, empty password. The first failure shows a toast and returns without sending a
        // request.
        final String phoneNoStr = mView.getAccountContent();
        final String passwordStr = mView.getPassword();


        if (TextUtils.isEmpty(phoneNoStr)) {
            mView.showToastTips("请输入手机号");
            return;
        }


        // A non-empty number that fails RegexUtils.isMobileExact is rejected here, so the password
        // is only checked once the phone passes.
        if (!RegexUtils.isMobileExact(phoneNoStr)) {
            mView.showToastTips("手机号不存在");
            return;
        }

        if (TextUtils.isEmpty(passwordStr)) {
            mView.showToastTips("请输入密码");
            return;
        }


        //开始登录
        ApiClient.getApiClientInstance(mView.getContext()).goLogin(new ReqGoLogin(phoneNoStr, passwordStr), new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                // Only the first element of the result list is kept as the logged-in user's data.
                BaseApplication.getInstance().setUserData(data.get(0));
                LoginTimeUtil.saveLoginTime();
                ((Activity) mView.getContext()).setResult(BaseConstant.LOGIN_RESULT_CODE);
                ((Activity) mView.getContext()).finish();
            }
        }, true));

    }

    @Override
    public void goOtherLogin(OtherLoginMessage message) {
        ReqOtherLogin request = new ReqOtherLogin();
        request.setApp(message.getApp());
        request.setOpenid(message.getOpenid());
        // The client is obtained with the application context rather than the view's context.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).goOtherLogin(request, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                BaseApplication.getInstance().setUserData(data.get(0));
                LoginTimeUtil.saveLoginTime();
                ((Activity) mView.getContext()).setResult(BaseConstant.LOGIN_RESULT_CODE);
                ((Activity) mView.getContext()).finish();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Any unsuccessful third-party result goes to phone binding, and the Activity is
                // left open.
                if (!result.isSuccessRequest()) {
                    mView.goBindingPhone();
                }
            }
        }));
    }
}
