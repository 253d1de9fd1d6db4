/*
 * Address picker presenter: bindPresenter fetches the current user's address list, stores it for
 * getAddressListData and then calls updateView. There is no paging, and each bind replaces the
 * stored list.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.SelectAddressContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收货地址
 */
public class SelectAddressPresenter implements SelectAddressContract.Presenter {
    private SelectAddressContract.View mView;

    public SelectAddressPresenter(SelectAddressContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Null until the reply arrives, so the view should read it only after updateView.
     */
    private List<GetAddressDetailsResult> mData;

    @Override
    public void bindPresenter() {
        // The request body is built by string concatenation and holds only the user id; a user id
        // of 42 gives {"userid":"42"}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAddressList("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAddressDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAddressDetailsResult> data) {
                mData = data;
                mView.updateView();
            }
        }));
    }

    @Override
    public List<GetAddressDetailsResult> getAddressListData() {
        return mData;
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
