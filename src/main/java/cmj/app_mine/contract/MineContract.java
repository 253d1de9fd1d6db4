/*
 * Backs the personal page. The presenter owns the menu rows and notice counts, and it handles
 * cache clearing and third-party login. It drives the view through hooks for login state, refresh,
 * phone binding and the call dialog.
 */
package cmj.app_mine.contract;

import cmj.app_mine.data.MineData;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.OtherLoginMessage;

import java.util.List;

/**
 * 我的:登录状态、新消息数、功能列表
 */
public interface MineContract {

    /**
     * This view has no ContractImpl, unlike most views here.
     */
    interface View extends BaseView<Presenter> {
        void updateLoginState(boolean isLogin);

        void goBindingPhone();

        void updateMineView();

        void showCallDialog();
    }

    interface Presenter extends BasePresenter {
        List<MineData> getMineListData();

        void clearCache();

        void goOtherLogin(OtherLoginMessage message);

        GetUserNoticeNumResult getUserNoticeData();

        void updateMessageNotice();
    }
}
