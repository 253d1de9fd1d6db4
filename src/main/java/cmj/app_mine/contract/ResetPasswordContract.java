/*
 * Two-step flow. The presenter sends an SMS code and stores it for getSmsCode, and the view moves
 * between steps with toNextView and toUpView. The final ReqFindPassword carries the new password.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqFindPassword;

/**
 * 找回密码:验证手机号,再设新密码
 */
public interface ResetPasswordContract {

    interface View extends BaseView<Presenter> {
        void toNextView();

        void toUpView();

        void updateTimeView();

        void resetPassword();
    }

    interface Presenter extends BasePresenter {
        void sendSmsCode(String phone, int type);

        String getSmsCode();

        void resetPassword(ReqFindPassword req);
    }
}
