/*
 * Fetches a single report by id and lets the view post comments on it. bindPresenter loads the
 * details and caches the first returned item for getReportDetailsData. addComment only signals
 * success to the view and does not reload the details.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.ReportDetailsContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetReportDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 爆料详情与评论
 */
public class ReportDetailsPresenter implements ReportDetailsContract.Presenter {

    private ReportDetailsContract.View mView;
    /**
     * Sent to the server under the key clueid, e.g. "42" becomes {"clueid":"42"}.
     */
    private String reportid;
    private GetReportDetailsResult mData;

    public ReportDetailsPresenter(ReportDetailsContract.View mView, String reportid) {
        this.mView = mView;
        this.reportid = reportid;
        this.mView.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        api().getReportDetails("{\"clueid\":\"" + reportid + "\"}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetReportDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetReportDetailsResult> data) {
                // An empty or null reply keeps any earlier details and leaves the view untouched.
                if (data != null && data.size() > 0) {
                    mData = data.get(0);
                    if (mView != null) {
                        mView.updateView();
                    }
                }
            }
        }));
    }

    @Override
    public GetReportDetailsResult getReportDetailsData() {
        return mData;
    }

    @Override
    public void addComment(ReqAddComment req) {
        // Posts through the same comment request as the comment list screen.
        api().addReportComment(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Only success reaches the view; a failed post produces no call.
                if (result.isSuccessRequest() && mView != null) {
                    mView.addCommentSuccess();
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
