/*
 * Drives the phone-binding screen. sendSmsCode asks the server for a code and keeps the code that
 * comes back in the reply, so the view can compare the user's input against getSmsCode.
 * bindingPhone submits the registration and stores the returned member as the current user. It
 * then records the login time, sets a result on the hosting activity and tells the view. The view
 * gets this presenter in the constructor and is released in onDetach.
 */
package cmj.app_mine.prensenter;

import android.app.Activity;

import cmj.app_mine.contract.BindingPhoneContract;
import cmj.app_mine.util.LoginTimeUtil;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqOtherRegister;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * 绑定手机号:发送验证码(保存服务器返回的验证码供页面校验),绑定后登录
 */
public class BindingPhonePresenter implements BindingPhoneContract.Presenter {
    /**
     * Set in the constructor and cleared by onDetach. Both network callbacks read it when their
     * reply arrives.
     */
    private BindingPhoneContract.View mView;
    /**
     * Null until the first sendSmsCode reply arrives. Each later reply overwrites it.
     */
    private String mSmsCode;

    public BindingPhonePresenter(BindingPhoneContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void sendSmsCode(String phone, int type) {
        ReqSendSmsCode req = new ReqSendSmsCode();
        req.setMobile(phone);
        req.setType(type);
        ApiClient.getApiClientInstance(mView.getContext()).sendSmsCode(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // Reads "code" from the first element of the reply array, which is cast to a JSON
                // object.
                mSmsCode = ((JSONObject) data.get(0)).getString("code");
                // The view is notified only after a code has been stored, so the countdown starts
                // after a successful send.
                mView.updateTimeView();
            }
        }));
    }

    @Override
    public String getSmsCode() {
        return mSmsCode;
    }

    @Override
    public void bindingPhone(ReqOtherRegister req) {
        ApiClient.getApiClientInstance(mView.getContext()).goOtherRegister(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                BaseApplication.getInstance().setUserData(data.get(0));
                LoginTimeUtil.saveLoginTime();
                ((Activity) mView.getContext()).setResult(1000);
                mView.bindingView();
            }
        }, true));
    }
}
