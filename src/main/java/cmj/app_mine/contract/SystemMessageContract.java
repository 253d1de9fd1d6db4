/*
 * The presenter keeps the loaded messages and fetches pages by index. One delete method covers
 * both cases: isDelAll selects everything, and otherwise the given list is removed.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetSystemMessageResult;
import java.util.List;

/**
 * 系统消息:分页加载,删除选中或全部
 */
public interface SystemMessageContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        List<GetSystemMessageResult> getSystemMessageData();

        void requestSystemMessageData(int index);

        void delSystemMessage(boolean isDelAll, List<GetSystemMessageResult> mData);
    }
}
