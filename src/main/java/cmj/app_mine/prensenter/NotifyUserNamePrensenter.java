/*
 * Username change presenter: notifyUserName sends the new name, in the locke field, as an update
 * for the current user. The result callback records that name and calls the view's onFinish, so
 * getUserName stays null until a reply arrives.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.NotifyUserNameContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 修改用户名
 */
public class NotifyUserNamePrensenter implements NotifyUserNameContract.Presenter {
    private NotifyUserNameContract.View mView;

    public NotifyUserNamePrensenter(NotifyUserNameContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    private String userName;

    @Override
    public void bindPresenter() {
    }

    @Override
    public void notifyUserName(String name) {
        ReqUpdateUserInfo req = new ReqUpdateUserInfo();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        req.setLocke(name);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).updateUserInfo(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // The name comes from the method argument captured by the callback, not from the
                // reply, whose data is ignored.
                userName = name;
                mView.onFinish();
            }
        }, true));
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
