/*
 * Contract for one won prize. The presenter loads it by winner id and hands it directly to
 * updateUi; there is no getter to read it back.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;

/**
 * 我的奖品详情
 */
public interface MineLotteryDetailContract {

    interface View extends BaseView<Presenter> {
        void updateUi(GetMineLotteryDetailResult detailResult);
    }

    interface Presenter extends BasePresenter {
        void requestData(String winnerId);
    }
}
