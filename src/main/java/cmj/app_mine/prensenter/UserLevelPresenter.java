/*
 * User level presenter: bindPresenter fires two independent requests, one for the current user's
 * member data and one for the agreement list with atype 7. Each reply fills its own field and
 * calls its own view update. The replies can arrive in either order, so the view must not expect
 * one before the other.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.UserLevelContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户等级:等级数据和3条规则说明(协议类型7)
 */
public class UserLevelPresenter implements UserLevelContract.Presenter {
    private UserLevelContract.View mView;

    public UserLevelPresenter(UserLevelContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    private List<GetAgreementResult> mListData;
    private GetMemberMessageResult mUserData;

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserData("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                // A null or empty reply leaves mUserData unchanged and skips the view update;
                // otherwise only the first element is kept.
                if (data != null && data.size() > 0) {
                    mUserData = data.get(0);
                    mView.updateUserMessageView();
                }
            }
        }));
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAgreementList("{\"atype\":7}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAgreementResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAgreementResult> data) {
                // Stored as returned, whatever its length; getListData gives null until this reply
                // arrives.
                mListData = data;
                mView.updateView();
            }
        }));
    }

    @Override
    public List<GetAgreementResult> getListData() {
        return mListData;
    }

    @Override
    public GetMemberMessageResult getUserData() {
        return mUserData;
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
