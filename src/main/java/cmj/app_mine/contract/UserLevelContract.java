/*
 * Two separate loads: rule items for updateView and member data for updateUserMessageView. Each is
 * read back from the presenter after its hook fires.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import java.util.List;

/**
 * 用户等级:等级、积分进度和3条规则说明
 */
public interface UserLevelContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();

        void updateUserMessageView();
    }

    interface Presenter extends BasePresenter {
        List<GetAgreementResult> getListData();

        GetMemberMessageResult getUserData();
    }
}
