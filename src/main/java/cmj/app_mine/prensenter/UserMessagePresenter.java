/*
 * Profile presenter that only changes the sex field. updateSex sends the new value for the current
 * user and, on reply, writes it into the cached user data held by BaseApplication before updating
 * the view's label.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.UserMessageContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 用户信息:修改性别
 */
public class UserMessagePresenter implements UserMessageContract.Presenter {
    private UserMessageContract.View mView;

    public UserMessagePresenter(UserMessageContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void updateSex(int sex) {
        ReqUpdateUserInfo req = new ReqUpdateUserInfo();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        req.setSex(sex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).updateUserInfo(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // Keeping the cached user object in step lets other screens that read getUserData
                // see the new value without another fetch; getUserData must return non-null here.
                GetMemberMessageResult user = BaseApplication.getInstance().getUserData();
                user.setSex(sex);
                BaseApplication.getInstance().setUserData(user);
                // Only 1 maps to 男; every other value, including 0, shows 女.
                mView.updateSexView(sex == 1 ? "男" : "女");
            }
        }));
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
