/*
 * Backs the gold goods detail screen. requestData fetches the goods by id, caches the first record
 * and updates the view. Only for a logged-in user does it then fetch the gold balance and the
 * address list in parallel. The balance goes straight to showBottomBtn, while the address list is
 * cached for getAddressData. bindPresenter loads nothing.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.GoodsMallDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币商品详情:商品,然后我的金币(决定兑换按钮)和收货地址
 */
public class GoodsMallDetailPresenter implements GoodsMallDetailContract.Presenter {
    private GoodsMallDetailContract.View mView;

    public GoodsMallDetailPresenter(GoodsMallDetailContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    private GetGoldMallDetailResult mData;
    private List<GetAddressDetailsResult> mAddressData;

    @Override
    public void bindPresenter() {
    }

    @Override
    public void requestData(String goodsId) {
        // The body is built by string concatenation: goodsId "12" gives {"goodsid":"12"}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldGoodsDetail("{\"goodsid\":\"" + goodsId + "\"}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGoldMallDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldMallDetailResult> data) {
                if (data == null || data.isEmpty()) return;
                mData = data.get(0);
                mView.updateActiveList();
                // Guests see the goods only, so showBottomBtn and updateAddressView are never
                // called for them.
                if (BaseApplication.getInstance().isLogin()) {
                    requestUserGold();
                    requestAddress();
                }
            }
        }, true));
    }

    private void requestUserGold() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserData("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                // The balance is not cached; the view gets it only as this argument.
                if (data != null && data.size() > 0) mView.showBottomBtn(data.get(0).getGold());
            }
        }));
    }

    private void requestAddress() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAddressList("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAddressDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAddressDetailsResult> data) {
                // The view is updated even when the list is empty or null.
                mAddressData = data;
                mView.updateAddressView();
            }
        }));
    }

    @Override
    public GetGoldMallDetailResult getActiveData() {
        return mData;
    }

    @Override
    public List<GetAddressDetailsResult> getAddressData() {
        return mAddressData;
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
