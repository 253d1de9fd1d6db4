/*
 * Password recovery presenter with two independent server calls. sendSmsCode requests a code for a
 * phone, stores the code field of the first reply element for the page to check through
 * getSmsCode, and then starts the view's timer. resetPassword submits a caller-built
 * ReqFindPassword and, on reply, calls the view's resetPassword. bindPresenter loads nothing.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.ResetPasswordContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqFindPassword;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * 找回密码:发送验证码(保存服务器返回的验证码供页面校验),提交新密码
 */
public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {
    private ResetPasswordContract.View mView;
    /**
     * Null until a code reply arrives; each send replaces it.
     */
    private String mSmsCode;

    public ResetPasswordPresenter(ResetPasswordContract.View mView) {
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
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).sendSmsCode(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // The first element is cast directly to JSONObject. The reply must therefore be a
                // non-empty list whose first item was parsed as a JSON object.
                mSmsCode = ((JSONObject) data.get(0)).getString("code");
                mView.updateTimeView();
            }
        }));
    }

    @Override
    public String getSmsCode() {
        return mSmsCode;
    }

    @Override
    public void resetPassword(ReqFindPassword req) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).findPassword(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                mView.resetPassword();
            }
        }, true));
    }
}
