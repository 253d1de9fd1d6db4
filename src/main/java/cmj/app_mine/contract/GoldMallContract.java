/*
 * The view asks for a page by index. The presenter keeps the ad and goods lists, which the view
 * reads after updateBanner and updateGoodsView. The gold balance is pushed directly as an int
 * through updateGoldView instead of being read back.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import java.util.List;

/**
 * 金币商城:我的金币、今日可得金币、广告、商品(每页10条)
 */
public interface GoldMallContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();

        void updateBanner();

        void updateGoodsView();

        void updateGoldView(int totalGold);
    }

    interface Presenter extends BasePresenter {
        void requestData(int index);

        List<GetAdListResult> getAdListData();

        List<GetGoldGoodsListResult> getGoodsListData();
    }
}
