/*
 * Push history presenter: bindPresenter loads page 1, and requestPushHistoryData fetches any page
 * of 20 records for the current user. Each reply replaces mData before updateView is called, so
 * the view reads only the latest page through getPushHistoryData.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.PushHistoryContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetPushListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送历史:每页20条
 */
public class PushHistoryPresenter implements PushHistoryContract.Presenter {
    private PushHistoryContract.View mView;

    public PushHistoryPresenter(PushHistoryContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Holds only the most recent page and is null before the first reply. The field is overwritten
     * on every reply, so any appending of pages has to happen in the view.
     */
    private List<GetPushListResult> mData;

    @Override
    public void bindPresenter() {
        requestPushHistoryData(1);
    }

    @Override
    public void requestPushHistoryData(int index) {
        ReqCommonOne req = new ReqCommonOne();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        // Pages start at 1, as bindPresenter shows; with size 20, page 3 covers records 41 to 60.
        req.setPageindex(index);
        req.setPagesize(20);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getPushList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetPushListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetPushListResult> data) {
                mData = data;
                mView.updateView();
            }
        }));
    }

    @Override
    public List<GetPushListResult> getPushHistoryData() {
        return mData;
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
