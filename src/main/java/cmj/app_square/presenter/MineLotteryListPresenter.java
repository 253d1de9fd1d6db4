/*
 * Pages through the current user's prizes twenty at a time. Every outcome funnels into loaded,
 * which stores the page, or null on failure, and reports its index to the view. The view then
 * reads it back with getMineLotteryList.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.MineLotteryListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetMineLotteryListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的奖品:每页20条
 */
public class MineLotteryListPresenter implements MineLotteryListContract.Presenter {

    private MineLotteryListContract.View mView;
    private List<GetMineLotteryListResult> mPrizeList;

    public MineLotteryListPresenter(MineLotteryListContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The first page is requested as soon as the view binds.
        requestData(1);
    }

    @Override
    public void requestData(int pageIndex) {
        // For example, user 5 and page 2 give {"userid":5,"pageindex":2,"pagesize":20}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMineDrawList(
                "{\"userid\":" + BaseApplication.getInstance().getUserId_2() + ",\"pageindex\":" + pageIndex + ",\"pagesize\":20}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMineLotteryListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMineLotteryListResult> data) {
                        loaded(pageIndex, data);
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // Unsuccessful responses still notify the view, with a null list.
                        if (!result.isSuccessRequest()) {
                            loaded(pageIndex, null);
                        }
                    }

                    @Override
                    public void onProcessClientError(Throwable e) {
                        loaded(pageIndex, null);
                    }
                }));
    }

    /**
     * Overwrites the previous page, so the getter returns only the most recent one.
     */
    private void loaded(int pageIndex, List<GetMineLotteryListResult> data) {
        mPrizeList = data;
        if (mView != null) {
            mView.updateMineLotteryList(pageIndex);
        }
    }

    @Override
    public List<GetMineLotteryListResult> getMineLotteryList() {
        return mPrizeList;
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
