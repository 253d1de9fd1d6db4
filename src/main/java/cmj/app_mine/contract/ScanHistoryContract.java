/*
 * Paged pattern. The view requests a page by index, the presenter stores it, and the view reads
 * the list back on updateView.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetScanHistoryResult;
import java.util.List;

/**
 * 阅读历史:每页20条
 */
public interface ScanHistoryContract {

    interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        void requestScanHistoryData(int index);

        List<GetScanHistoryResult> getScanHistoryData();
    }
}
