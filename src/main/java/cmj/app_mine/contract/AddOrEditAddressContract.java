/*
 * Pairs a screen with its presenter. The presenter submits one address request, and when the
 * request succeeds it tells the view to refresh through updateView.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;

/**
 * 添加或编辑收货地址
 */
public interface AddOrEditAddressContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        void addEditAddress(ReqAddOrEidtAddress address);
    }
}
