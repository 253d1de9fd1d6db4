/*
 * Serves the report list ten items per page, plus the agreement of type 12 shown above it.
 * bindPresenter always reloads page 1 but fetches the agreement only while none is cached, so a
 * repeat call costs a single request once the agreement is in. Each reply updates its cache and
 * the matching view method.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.ReportListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料列表:每页10条;头部的报料须知是协议12
 */
public class ReportListPresenter implements ReportListContract.Presenter {

    private static final int PAGE_SIZE = 10;
    private ReportListContract.View mView;
    private List<GetReportListResult> mData;
    private GetAgreementResult mAgreement;

    public ReportListPresenter(ReportListContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        requestReportList(1);
        // After one successful load this is skipped; if the reply was empty, mAgreement stays null
        // and the next bindPresenter retries.
        if (mAgreement == null) {
            api().getAgreementList("{\"atype\":12}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAgreementResult>() {
                @Override
                public void onProcessResult(ArrayList<GetAgreementResult> data) {
                    if (data != null && data.size() > 0) {
                        mAgreement = data.get(0);
                        if (mView != null) {
                            mView.updateArgeementView();
                        }
                    }
                }
            }));
        }
    }

    @Override
    public void requestReportList(int pageIndex) {
        // The search screen uses the same request, adding a search key.
        api().getReportList("{\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetReportListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetReportListResult> data) {
                        // Each reply replaces the cache, so getReportListData returns only the
                        // most recently loaded page.
                        mData = data;
                        if (mView != null) {
                            mView.updateView();
                        }
                    }
                }));
    }

    @Override
    public List<GetReportListResult> getReportListData() {
        return mData;
    }

    @Override
    public GetAgreementResult getAreementData() {
        return mAgreement;
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
