/*
 * The presenter requests a page of user activity by index and keeps it. The entry type is not
 * passed through this contract.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import java.util.List;

/**
 * 用户动态:type 1活动,2动态,3点赞;每页10条
 */
public interface UserDynamicContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateListView();
    }

    interface Presenter extends BasePresenter {
        void requestDynamicData(int index);

        List<GetUserDynamicResult> getListData();
    }
}
