/*
 * The presenter fetches push history pages by index and keeps the list. updateView redraws the
 * list, while updateStateView switches the separate state view.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetPushListResult;
import java.util.List;

/**
 * 推送历史:每页20条;推送关闭时显示打开推送
 */
public interface PushHistoryContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();

        void updateStateView();
    }

    interface Presenter extends BasePresenter {
        void requestPushHistoryData(int index);

        List<GetPushListResult> getPushHistoryData();
    }
}
