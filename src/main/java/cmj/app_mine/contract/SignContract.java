/*
 * The presenter holds the sign-in log, a BaseArrayResult, and the count from getContuneNum. doSign
 * triggers a sign-in, and updataBeanView passes whether the user signed and the gold amount.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetUserSignLog;
import java.util.List;

/**
 * 每日签到:签到日历、连续签到天数、签到
 */
public interface SignContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();

        void updataBeanView(boolean isSign, int signGold);
    }

    interface Presenter extends BasePresenter {
        void doSign();

        List<GetUserSignLog> getSignLogData();

        BaseArrayResult getBeanData();

        int getContuneNum();
    }
}
