/*
 * Only sex is changed through the presenter, as an int code. The view also has hooks to display
 * the name and phone strings.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;

/**
 * 用户信息:修改性别
 */
public interface UserMessageContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateSexView(String sex);

        void updateUserName(String name);

        void updatePhone(String phone);
    }

    interface Presenter extends BasePresenter {
        void updateSex(int sex);
    }
}
