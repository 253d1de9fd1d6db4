/*
 * When goLogin runs, the presenter pulls the account and password from the view. Alternatively it
 * takes a third-party OtherLoginMessage. The view offers goBindingPhone to move on to phone
 * binding.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.OtherLoginMessage;

/**
 * 登录:手机号密码登录、第三方登录
 */
public interface LoginContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        String getAccountContent();

        String getPassword();

        void goBindingPhone();

        Context getContext();
    }

    interface Presenter extends BasePresenter {
        void goLogin();

        void goOtherLogin(OtherLoginMessage message);
    }
}
