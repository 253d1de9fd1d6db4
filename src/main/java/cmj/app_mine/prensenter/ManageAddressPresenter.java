/*
 * Manages the saved addresses. bindPresenter loads the list. Delete and set-default report only a
 * true/false result to the view and do not reload the list, so the view updates its own rows. Both
 * override the envelope and client-error handlers, so the view always gets an answer.
 */
package cmj.app_mine.prensenter;

import com.alibaba.fastjson.JSONObject;

import cmj.app_mine.contract.ManageAddressContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理收货地址
 */
public class ManageAddressPresenter implements ManageAddressContract.Presenter {
    private ManageAddressContract.View mView;

    public ManageAddressPresenter(ManageAddressContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Replaced whole by bindPresenter; deleting an address or setting the default never changes
     * it.
     */
    private List<GetAddressDetailsResult> mData;

    @Override
    public void bindPresenter() {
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
    public void requestDelAddress(int addressid) {
        JSONObject req = new JSONObject();
        req.put("userid", BaseApplication.getInstance().getUserId_2());
        // addressid is sent as a JSON number.
        req.put("addressid", addressid);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delAddress(req.toJSONString(), new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            // The outcome comes from the envelope's success flag, so failed responses also reach
            // the view as false.
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                mView.updateItem(result.isSuccessRequest());
            }

            // Client-side errors, such as a missing network, report false.
            @Override
            public void onProcessClientError(Throwable e) {
                mView.updateItem(false);
            }
        }));
    }

    @Override
    public void requestSetDefaultAddress(GetAddressDetailsResult item) {
        ReqAddOrEidtAddress req = new ReqAddOrEidtAddress();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        req.setAddressid(item.getAddressid());
        // 1 marks the chosen address as the default; nothing here touches the other addresses.
        req.setIsdefault(1);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).setDefaultAddress(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                mView.updateDefaultItem(result.isSuccessRequest());
            }

            @Override
            public void onProcessClientError(Throwable e) {
                mView.updateDefaultItem(false);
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
