/*
 * Backs the paged gold order list, 20 orders per page, with each reply replacing the cached list.
 * Cancelling or deleting tells the view and then reloads page 1. bindPresenter starts with page 1.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.MineGoldOrderListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqOrederCommon;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币订单列表:每页20条;取消待支付订单、删除订单后重新加载
 */
public class MineGoldOrderListPresenter implements MineGoldOrderListContract.Presenter {
    private MineGoldOrderListContract.View mView;

    public MineGoldOrderListPresenter(MineGoldOrderListContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Never null: it starts empty, and a null reply becomes an empty list.
     */
    private List<GetGoldOrderListResult> mData = new ArrayList<>();

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(int pageIndex) {
        ReqCommonOne req = new ReqCommonOne();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        req.setPageindex(pageIndex);
        req.setPagesize(20);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldOrderList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGoldOrderListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderListResult> data) {
                // Replaced, not appended, so the view also gets pageIndex to know which page the
                // list holds.
                mData = data == null ? new ArrayList<>() : data;
                mView.updateActiveList(pageIndex);
            }
        }));
    }

    @Override
    public List<GetGoldOrderListResult> getActiveListData() {
        return mData;
    }

    @Override
    public void cancelOrder(String userid, String orderId) {
        ReqOrederCommon req = new ReqOrederCommon();
        // cancelOrder uses the caller's userid, while delOrder uses the logged-in user's id.
        req.setUserid(userid);
        req.setOrderid(orderId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).cancelGoldOrder(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                mView.cancelItem();
                // Reloads page 1 so the list shows the new status; any later pages the view held
                // are superseded by this first page.
                requestData(1);
            }
        }));
    }

    @Override
    public void delOrder(String orderId) {
        ReqOrederCommon req = new ReqOrederCommon();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        req.setOrderid(orderId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delGoldOrder(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                mView.delItem();
                requestData(1);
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
