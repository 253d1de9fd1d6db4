/*
 * Loads the detail of one prize the current user won and passes the first returned item straight
 * to the view. Nothing is stored, and empty results or a detached view are ignored.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.MineLotteryDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 我的一个奖品的详情
 */
public class MineLotteryDetailPresenter implements MineLotteryDetailContract.Presenter {

    private MineLotteryDetailContract.View mView;

    public MineLotteryDetailPresenter(MineLotteryDetailContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Nothing loads on bind. requestData must be called with the winner id.
     */
    @Override
    public void bindPresenter() {
    }

    @Override
    public void requestData(String winnerId) {
        // Always sends the stored user id with no login check. For example, user 5 and winner 8
        // give {"userid":5,"winnerid":8}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMineDrawDetail(
                "{\"userid\":" + BaseApplication.getInstance().getUserId_2() + ",\"winnerid\":" + winnerId + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMineLotteryDetailResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMineLotteryDetailResult> data) {
                        // Only the first element is used, and an empty list sends no update.
                        if (data != null && !data.isEmpty() && mView != null) {
                            mView.updateUi(data.get(0));
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
