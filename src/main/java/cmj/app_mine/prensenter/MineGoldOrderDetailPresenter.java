/*
 * Backs the gold order detail screen. requestData fetches one order by id for the current user and
 * caches the first record. deleteOrder sends a cancelGoldOrder request with the caller's user id
 * and calls deleteItem on success. bindPresenter loads nothing.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.MineGoldOrderDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqOrederCommon;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 金币订单详情;取消待支付订单
 */
public class MineGoldOrderDetailPresenter implements MineGoldOrderDetailContract.Presenter {
    private MineGoldOrderDetailContract.View mView;

    public MineGoldOrderDetailPresenter(MineGoldOrderDetailContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Null until a non-empty reply arrives.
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
                // An empty reply leaves the cached order and the view unchanged.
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
    public void deleteOrder(String userid, String orderId) {
        ReqOrederCommon req = new ReqOrederCommon();
        // Uses the userid passed in, not the logged-in user's id.
        req.setUserid(userid);
        req.setOrderid(orderId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).cancelGoldOrder(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // mData is not refreshed afterwards; a new requestData call is needed to see the
                // new status.
                mView.deleteItem();
            }
        }));
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
