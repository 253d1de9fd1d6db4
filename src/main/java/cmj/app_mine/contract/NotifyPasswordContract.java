/*
 * changePassword takes no arguments. The presenter pulls the old, new and repeated passwords from
 * the view, and onFinish ends the flow.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;

/**
 * 修改密码:原密码、新密码、确认密码
 */
public interface NotifyPasswordContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        String getOldPw();

        String getNewPw();

        String getNewRePw();

        void onFinish();
    }

    interface Presenter extends BasePresenter {
        void changePassword();
    }
}
