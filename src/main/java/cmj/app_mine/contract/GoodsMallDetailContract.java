/*
 * One request by goods id feeds three view hooks: goods detail through updateActiveList, the
 * user's gold through showBottomBtn, and addresses through updateAddressView. The detail and the
 * address list stay in the presenter for later reads.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import java.util.List;

/**
 * 金币商品详情:商品、我的金币、默认地址
 */
public interface GoodsMallDetailContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateActiveList();

        void showBottomBtn(int gold);

        void updateAddressView();
    }

    interface Presenter extends BasePresenter {
        void requestData(String goodsId);

        GetGoldMallDetailResult getActiveData();

        List<GetAddressDetailsResult> getAddressData();
    }
}
