/*
 * Contract for one lottery's detail screen. The presenter loads a detail by draw id, keeps it for
 * later reads, and pushes it to the view through updateUi.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetLotteryDetailResult;

/**
 * 抽奖详情
 */
public interface LotteryDetailContract {

    interface View extends BaseView<Presenter> {
        void updateUi(GetLotteryDetailResult detailResult);
    }

    interface Presenter extends BasePresenter {
        void requestData(String drawId);

        GetLotteryDetailResult getLotteryDetailResult();

        /**
         * Turns a prize grade and its remaining count into one display label.
         */
        String writeJiangName(int grade, int surplus);
    }
}
