/*
 * The presenter holds the raw gold-task log list and a MakeGoldData summary, which is computed
 * from such a list. The view redraws both through updateMakeGoldView.
 */
package cmj.app_mine.contract;

import cmj.app_mine.data.MakeGoldData;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;
import java.util.List;

/**
 * 赚金币:任务列表与统计
 */
public interface MakeGoldContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateMakeGoldView();
    }

    interface Presenter extends BasePresenter {
        List<GetMakeGoldLogResult> getMakeGoldLogData();

        MakeGoldData getMakeGoldData();
    }
}
