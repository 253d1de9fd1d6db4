/*
 * Pages through the news published by one institution, identified by the agid given at
 * construction. bindPresenter loads page 1, and requestData loads any later page. Each request
 * carries the current user id, the agid, the page number and a page size of twenty. A non-empty
 * reply replaces mData and calls updateActiveList, after which the view reads it through
 * getActiveListData. An empty reply calls getEmptyData.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.InsInfoListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import java.util.ArrayList;
import java.util.List;

/**
 * 机构发布的资讯:每页20条
 */
public class InsInfoListPresenter implements InsInfoListContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private InsInfoListContract.View mView;
    private int agid;
    private List<GetGovernInsInfoListResult> mData;

    public InsInfoListPresenter(InsInfoListContract.View mView, int agid) {
        this.mView = mView;
        this.agid = agid;
        this.mView.setPresenter(this);
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(int pageIndex) {
        // Example: agid 12, page 2 and user id abc send
        // {"userid":"abc","agid":12,"pageindex":2,"pagesize":20}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInfoList("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"" + ",\"agid\":" + agid + ",\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernInsInfoListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernInsInfoListResult> data) {
                        if (mView == null) {
                            return;
                        }
                        if (data != null && data.size() > 0) {
                            // Replaced on every non-empty page, never added to.
                            mData = data;
                            mView.updateActiveList();
                        } else {
                            mView.getEmptyData();
                        }
                    }
                }));
    }

    @Override
    public List<GetGovernInsInfoListResult> getActiveListData() {
        return mData;
    }
}
