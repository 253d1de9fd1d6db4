/*
 * Loads one gold order's details for the pay-result screen. requestData sends the order id with
 * the current user id, keeps the first record and asks the view to refresh; the view reads it
 * through getActiveData. bindPresenter does nothing, so the screen must call requestData itself.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.GoldPayResultContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqOrederCommon;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 支付结果:订单详情
 */
public class GoldPayResultPresenter implements GoldPayResultContract.Presenter {
    private GoldPayResultContract.View mView;

    public GoldPayResultPresenter(GoldPayResultContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Null until the first non-empty reply.
     */
    private GetGoldOrderDetailResult mData;

    @Override
    public void bindPresenter() {
    }

    @Override
    public void requestData(String orderId) {
        ReqOrederCommon req = new ReqOrederCommon();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        req.setOrderid(orderId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldOrderDetail(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGoldOrderDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderDetailResult> data) {
                // An empty reply keeps the previous data and does not refresh the view.
                if (data == null || data.isEmpty()) return;
                mData = data.get(0);
                mView.updateActiveList();
            }
        }));
    }

    @Override
    public GetGoldOrderDetailResult getActiveData() {
        return mData;
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
