/*
 * The presenter only exposes the address list it holds. The contract has no request method, so the
 * presenter must load the list itself.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import java.util.List;

/**
 * 选择收货地址
 */
public interface SelectAddressContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        List<GetAddressDetailsResult> getAddressListData();
    }
}
