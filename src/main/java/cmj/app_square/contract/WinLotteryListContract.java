/*
 * Contract for the winners list of one draw. requestData takes the draw id, and the view reads the
 * loaded winners back after updateWinLotteryList.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetWinLotteryListResult;

import java.util.List;

/**
 * 中奖名单
 */
public interface WinLotteryListContract {

    interface View extends BaseView<Presenter> {
        void updateWinLotteryList();
    }

    interface Presenter extends BasePresenter {
        void requestData(String drawId);

        List<GetWinLotteryListResult> getActiveListData();
    }
}
