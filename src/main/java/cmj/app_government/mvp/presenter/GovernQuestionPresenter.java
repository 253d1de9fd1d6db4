/*
 * Pages through all public questions, twenty per page. bindPresenter loads page 1, and the view
 * asks for later pages through requestData. Each non-empty page replaces mData and triggers
 * updateActiveList. An empty page triggers getEmptyData, so to the view, asking past the last page
 * looks the same as an empty list.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.GovernQuestionContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部问政:每页20条
 */
public class GovernQuestionPresenter implements GovernQuestionContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private GovernQuestionContract.View mView;
    private List<GetGovernInsQuestionResult> mData;

    public GovernQuestionPresenter(GovernQuestionContract.View mView) {
        this.mView = mView;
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
        // agid is fixed at 0 here. Example: page 3 sends {"agid":0,"pageindex":3,"pagesize":20}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernQuestionList("{\"agid\":0,\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernInsQuestionResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernInsQuestionResult> data) {
                        if (mView == null) {
                            return;
                        }
                        if (data != null && data.size() > 0) {
                            // Replaced, not added to, so it holds only the last non-empty page.
                            mData = data;
                            mView.updateActiveList();
                        } else {
                            mView.getEmptyData();
                        }
                    }
                }));
    }

    @Override
    public List<GetGovernInsQuestionResult> getActiveListData() {
        return mData;
    }
}
