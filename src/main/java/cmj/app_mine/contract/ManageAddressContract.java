/*
 * The presenter owns the address list. Deleting or setting a default reports back through
 * updateItem or updateDefaultItem with a boolean. updateView redraws the whole list.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import java.util.List;

/**
 * 管理收货地址:列表、删除、设为默认
 */
public interface ManageAddressContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();

        void updateItem(boolean isDel);

        void updateDefaultItem(boolean isDefault);
    }

    interface Presenter extends BasePresenter {
        List<GetAddressDetailsResult> getAddressListData();

        /**
         * Delete takes the numeric address id, while set-default takes the whole item.
         */
        void requestDelAddress(int addressid);

        void requestSetDefaultAddress(GetAddressDetailsResult item);
    }
}
