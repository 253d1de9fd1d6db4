/*
 * Changes the password. It reads the old and new passwords from the view at call time, sends them
 * with the current user id, and on success shows a toast and closes the screen.
 */
package cmj.app_mine.prensenter;

import com.alibaba.fastjson.JSONObject;

import cmj.app_mine.contract.NotifyPasswordContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 修改密码
 */
public class NotifyPasswordPresenter implements NotifyPasswordContract.Presenter {
    private NotifyPasswordContract.View mView;

    public NotifyPasswordPresenter(NotifyPasswordContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void changePassword() {
        JSONObject req = new JSONObject();
        req.put("userid", BaseApplication.getInstance().getUserId_2());
        // Both values are fetched from the view when changePassword runs and are not cached, so
        // whatever the fields hold then is sent.
        req.put("oldpwd", mView.getOldPw());
        req.put("newpwd", mView.getNewPw());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).modifyPassword(req.toJSONString(), new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                mView.showToastTips("密码修改成功", true);
                // The screen closes only on success; on failure it stays open.
                mView.onFinish();
            }
        }, true));
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
