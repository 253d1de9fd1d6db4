/*
 * Contract for the paged report list with an agreement text shown above it; the view redraws the
 * list on updateView and the agreement on updateArgeementView, reading both back through the
 * getters.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetReportListResult;

import java.util.List;

/**
 * 爆料列表:头部是报料须知
 */
public interface ReportListContract {

    interface View extends BaseView<Presenter> {
        void updateView();

        void updateArgeementView();
    }

    interface Presenter extends BasePresenter {
        void requestReportList(int pageIndex);

        List<GetReportListResult> getReportListData();

        GetAgreementResult getAreementData();
    }
}
