/*
 * Loads the live event list at 15 items per page. bindPresenter requests page 1. Each response
 * replaces mData and passes the requested page number to the view, so the view can tell a refresh
 * from a later page.
 */
package cmj.app_news.ui.live.presenter;

import cmj.app_news.ui.live.contract.LiveListFragmentCrontract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表:每页15条
 */
public class LiveListFragmentPresenter implements LiveListFragmentCrontract.Presenter {

    private static final int PAGE_SIZE = 15;
    private LiveListFragmentCrontract.View mView;
    private List<GetLiveListResult> mData;

    public LiveListFragmentPresenter(LiveListFragmentCrontract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(int pageIndex) {
        // Page 3 sends {"pageindex":3,"pagesize":15}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getLiveList("{\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetLiveListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetLiveListResult> data) {
                        mData = data;
                        if (mView != null) {
                            // The page number passed to the view is the one that was requested,
                            // captured by the callback, not read from the response.
                            mView.updateLiveListView(pageIndex);
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public List<GetLiveListResult> getLiveListData() {
        return mData;
    }
}
