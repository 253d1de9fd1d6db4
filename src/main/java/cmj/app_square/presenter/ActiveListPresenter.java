/*
 * Loads the activity list ten items per page. Every outcome, whether success, an unsuccessful
 * response or a client error, goes through loaded. That replaces the stored page (null on failure)
 * and tells the view to refresh, and the view then reads the page back through getActiveListData.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.ActiveListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表:每页10条
 */
public class ActiveListPresenter implements ActiveListContract.Presenter {

    private ActiveListContract.View mView;
    private List<GetActiveResult> mActiveList;

    public ActiveListPresenter(ActiveListContract.View mView) {
        this.mView = mView;
        // Registers itself with the view in the constructor, so the view can call bindPresenter
        // and the getter straight away.
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Binding always starts from page 1.
        requestData(1);
    }

    @Override
    public void requestData(int pageIndex) {
        // The JSON is built by hand. For example, page 3 gives {"pageindex":3,"pagesize":10}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getActiveList(
                "{\"pageindex\":" + pageIndex + ",\"pagesize\":10}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetActiveResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetActiveResult> data) {
                        loaded(data);
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // Only unsuccessful responses are handled here. They clear the list so the
                        // view still stops loading.
                        if (!result.isSuccessRequest()) {
                            loaded(null);
                        }
                    }

                    @Override
                    public void onProcessClientError(Throwable e) {
                        loaded(null);
                    }
                }));
    }

    /**
     * Overwrites rather than appends, so only the most recent page is held. A null value means the
     * load failed.
     */
    private void loaded(List<GetActiveResult> data) {
        mActiveList = data;
        // Skips the view after onDetach has cleared it, so late responses do not touch a finished
        // screen.
        if (mView != null) {
            mView.updateActiveList();
        }
    }

    @Override
    public List<GetActiveResult> getActiveListData() {
        return mActiveList;
    }

    @Override
    public void onDetach() {
        // Drops the view reference. Callbacks still running afterwards only store data.
        mView = null;
    }
}
