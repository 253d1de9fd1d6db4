/*
 * Phone-number change presenter: sendSmsCode asks the server to text a code, stores the code field
 * of the reply, then tells the view to run its timer. getNewSmsCode hands that stored code back to
 * the view for comparison, and onDetach clears the view.
 */
package cmj.app_mine.prensenter;

import com.alibaba.fastjson.JSON;

import cmj.app_mine.contract.NotifyPhoneContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 修改手机号:发送的验证码留在本机比对
 */
public class NotifyPhonePresenter implements NotifyPhoneContract.Presenter {
    private NotifyPhoneContract.View mView;

    public NotifyPhonePresenter(NotifyPhoneContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    private String smsCode;

    @Override
    public void bindPresenter() {
    }

    @Override
    public void sendSmsCode(String phone, int type) {
        ReqSendSmsCode req = new ReqSendSmsCode();
        req.setMobile(phone);
        req.setType(type);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).sendSmsCode(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                if (data != null && data.size() > 0) {
                    // Serializing and re-parsing the first element lets the code field be read
                    // whatever object type the list holds. A null or empty reply leaves smsCode
                    // unchanged but still updates the timer.
                    smsCode = JSON.parseObject(JSON.toJSONString(data.get(0))).getString("code");
                }
                mView.updateTimeView();
            }
        }));
    }

    @Override
    public String getNewSmsCode() {
        return smsCode;
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
