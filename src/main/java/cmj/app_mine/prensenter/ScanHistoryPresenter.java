/*
 * Reading history presenter: bindPresenter loads page 1, and requestScanHistoryData fetches any
 * page of 20 entries for the current user. Each reply replaces mData before updateView runs, so
 * getScanHistoryData returns the page from the latest completed request.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.ScanHistoryContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetScanHistoryResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读历史:每页20条
 */
public class ScanHistoryPresenter implements ScanHistoryContract.Presenter {
    private ScanHistoryContract.View mView;

    public ScanHistoryPresenter(ScanHistoryContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Null before the first reply; it is overwritten, not appended to, on each later page.
     */
    private List<GetScanHistoryResult> mData;

    @Override
    public void bindPresenter() {
        requestScanHistoryData(1);
    }

    @Override
    public void requestScanHistoryData(int index) {
        ReqCommonOne req = new ReqCommonOne();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        // Page numbers start at 1; page 2 with size 20 asks for entries 21 to 40.
        req.setPageindex(index);
        req.setPagesize(20);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getScanHistory(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetScanHistoryResult>() {
            @Override
            public void onProcessResult(ArrayList<GetScanHistoryResult> data) {
                mData = data;
                mView.updateView();
            }
        }));
    }

    @Override
    public List<GetScanHistoryResult> getScanHistoryData() {
        return mData;
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
