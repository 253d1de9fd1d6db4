/*
 * Backs the gold-order confirm screen. bindPresenter loads the user's addresses so one can be
 * preselected. requestCreateOrder fills in the current user id, sends the order and keeps the
 * first returned record. It then either reports completion or hands the new order to GoldOrderPay
 * with the same paycode. The view reads the cached list and order through the getters after its
 * update callbacks.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.GoldMakeSureOrderContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认金币订单:带出默认地址;下单后纯金币订单由服务端直接扣金币完成,金币+现金订单再发起支付
 */
public class GoldMakeSureOrderPresenter implements GoldMakeSureOrderContract.Presenter {
    private GoldMakeSureOrderContract.View mView;

    public GoldMakeSureOrderPresenter(GoldMakeSureOrderContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Null until the address reply arrives, and may hold an empty list.
     */
    private List<GetAddressDetailsResult> mAddressData;
    private GetGoldOrderDetailResult mOrder;

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAddressList("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAddressDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAddressDetailsResult> data) {
                mAddressData = data;
                // The list is stored even when empty, but the view is told only when there is at
                // least one address.
                if (data != null && data.size() > 0) mView.updateAddressView();
            }
        }));
    }

    @Override
    public List<GetAddressDetailsResult> getAddressData() {
        return mAddressData;
    }

    @Override
    public void requestCreateOrder(ReqCreateGoldMallOrder order) {
        // Overwrites any userid the caller set with the logged-in user's id.
        order.setUserid(BaseApplication.getInstance().getUserId_2());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).createGoldOrder(order, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGoldOrderDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderDetailResult> data) {
                // An empty reply leaves mOrder unchanged and the view untouched.
                if (data == null || data.isEmpty()) return;
                mOrder = data.get(0);
                // A statusid of 1 skips payment. Any other value, for example 0, starts payment
                // for the new order id.
                if (mOrder.getStatusid() == 1) {
                    mView.payOnlyGoldSuccess();
                } else {
                    // order is the request captured from the enclosing method, so the paycode is
                    // the one the user chose when creating the order.
                    GoldOrderPay.pay(mView.getContext(), mOrder.getOrderid(), order.getPaycode(), mView, mView.getListener());
                }
            }
        }, true));
    }

    @Override
    public GetGoldOrderDetailResult getOrederResult() {
        return mOrder;
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
