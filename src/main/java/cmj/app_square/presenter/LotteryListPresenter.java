/*
 * Loads lotteries twenty per page for the current user, or userid 0 when logged out. Before the
 * view is told, each item gets a countdown in milliseconds. Items in state 0 count to their begin
 * time, items in state 1 count to their end time, and other states get 0. The page, or null on
 * failure, is stored and the view is notified with its page index.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.LotteryListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetLotteryListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.TimeType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 抽奖列表:每页20条;未开始的倒计时到开始时间,进行中的到截止时间(按服务器时间算)
 */
public class LotteryListPresenter implements LotteryListContract.Presenter {

    private LotteryListContract.View mView;
    private List<GetLotteryListResult> mLotteryList;

    public LotteryListPresenter(LotteryListContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(int pageIndex) {
        // A logged-out user is sent as 0, so the list can still load without an account.
        String userId = BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserId_2() : "0";
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getDrawList(
                "{\"userid\":" + userId + ",\"pageindex\":" + pageIndex + ",\"pagesize\":20}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetLotteryListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetLotteryListResult> data) {
                        if (data != null) {
                            for (GetLotteryListResult item : data) {
                                // The countdown is stored on each item before the view is
                                // notified, so the view gets ready-made values.
                                item.setCountTime(countTime(item));
                            }
                        }
                        loaded(pageIndex, data);
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        if (!result.isSuccessRequest()) {
                            // Failure clears the stored page but still reports the page index so
                            // the view can end loading.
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
     * For example, with nowtime 10:00:00 and begintime 10:05:00 in state 0 the result is 300000
     * ms.
     */
    private static long countTime(GetLotteryListResult item) {
        String target = item.getState() == 0 ? item.getBegintime() : item.getState() == 1 ? item.getEndtime() : null;
        Date end = target == null ? null : TimeType.date2TimeStamp(target);
        // A null parse result or any state other than 0 or 1 gives no countdown.
        if (end == null) {
            return 0;
        }
        // The server's nowtime is preferred so that a wrong device clock does not skew the
        // countdown. The device time is used only when nowtime is missing or unparsed.
        Date now = item.getNowtime() == null ? null : TimeType.date2TimeStamp(item.getNowtime());
        long left = end.getTime() - (now != null ? now.getTime() : System.currentTimeMillis());
        // A target already in the past gives 0, never a negative value.
        return Math.max(0, left);
    }

    /**
     * Keeps only the latest page. Paging across pages is left to the view.
     */
    private void loaded(int pageIndex, List<GetLotteryListResult> data) {
        mLotteryList = data;
        if (mView != null) {
            mView.updateActiveList(pageIndex);
        }
    }

    @Override
    public List<GetLotteryListResult> getActiveListData() {
        return mLotteryList;
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
