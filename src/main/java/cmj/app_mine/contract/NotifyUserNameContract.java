/*
 * The presenter submits the new name and exposes the current one through getUserName. onFinish
 * lets the view close once the change is made.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;

/**
 * 修改用户名
 */
public interface NotifyUserNameContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void onFinish();
    }

    interface Presenter extends BasePresenter {
        void notifyUserName(String name);

        String getUserName();
    }
}
