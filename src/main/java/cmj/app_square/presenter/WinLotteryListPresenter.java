/*
 * Fetches the winners of one lottery draw for a list view. Nothing loads on bind: the view must
 * call requestData with a draw id. The reply is then stored, and the view is told to refresh and
 * read it through getActiveListData.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.WinLotteryListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetWinLotteryListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 一期抽奖的中奖名单
 */
public class WinLotteryListPresenter implements WinLotteryListContract.Presenter {

    private WinLotteryListContract.View mView;
    private List<GetWinLotteryListResult> mWinnerList;

    public WinLotteryListPresenter(WinLotteryListContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void requestData(String drawId) {
        // drawId is placed into the JSON without quotes, so it must be a number in string form:
        // "7" gives {"drawid":7}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getDrawWinnerList(
                "{\"drawid\":" + drawId + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetWinLotteryListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetWinLotteryListResult> data) {
                        mWinnerList = data;
                        if (mView != null) {
                            mView.updateWinLotteryList();
                        }
                    }
                }));
    }

    @Override
    public List<GetWinLotteryListResult> getActiveListData() {
        // Returns the winner list; null before the first reply.
        return mWinnerList;
    }

    @Override
    public void onDetach() {
        // Replies that arrive later still store their data but skip the view update.
        mView = null;
    }
}
