/*
 * Sends one add-or-edit request through the shared ApiClient. When the callback delivers its
 * result list, it asks the view to refresh and ignores the list content. The view link is made
 * both ways in the constructor and dropped in onDetach.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.AddOrEditAddressContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 添加或编辑收货地址
 */
public class AddOrEditAddressPresenter implements AddOrEditAddressContract.Presenter {
    private AddOrEditAddressContract.View mView;

    public AddOrEditAddressPresenter(AddOrEditAddressContract.View mView) {
        this.mView = mView;
        // Registers itself with the view at once, so the view has its presenter as soon as
        // construction ends.
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void addEditAddress(ReqAddOrEidtAddress address) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addOrEditAddress(address, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                mView.updateView();
            }
        }, true));
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            // Drops the view reference so the presenter no longer holds the detached screen.
            mView = null;
        }
    }
}
