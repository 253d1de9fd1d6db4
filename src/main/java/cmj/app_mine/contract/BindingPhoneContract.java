/*
 * Links a third-party login to a phone number. The presenter sends an SMS code, keeps it for
 * getSmsCode, and submits the binding request. The view has no ContractImpl and supplies its own
 * Context.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqOtherRegister;

/**
 * 第三方登录绑定手机号
 */
public interface BindingPhoneContract {

    interface View extends BaseView<Presenter> {
        void updateTimeView();

        void bindingView();

        Context getContext();
    }

    interface Presenter extends BasePresenter {
        void sendSmsCode(String phone, int type);

        String getSmsCode();

        void bindingPhone(ReqOtherRegister req);
    }
}
