/*
 * The presenter sends a code to a phone for a given type and exposes the stored code through
 * getNewSmsCode. The view refreshes its timer through updateTimeView.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;

/**
 * 修改手机号:向新手机号发送验证码(type 4),在本机比对
 */
public interface NotifyPhoneContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateTimeView();
    }

    interface Presenter extends BasePresenter {
        void sendSmsCode(String phone, int type);

        String getNewSmsCode();
    }
}
