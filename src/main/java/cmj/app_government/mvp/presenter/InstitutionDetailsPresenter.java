/*
 * Loads one institution's details for the current user and lets the view toggle following it.
 * bindPresenter sends the user id with the agid fixed at construction. A non-empty reply is kept
 * whole as a list in mData rather than cut down to its first element, and updateActiveList tells
 * the view to read it through getActiveListData. postOrderData sends a follow request for
 * whichever agid it is given. It calls refreshRecycler when the reply comes back, without fetching
 * the details again itself.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.InstitutionDetailsContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import java.util.ArrayList;
import java.util.List;

/**
 * 机构详情与关注切换
 */
public class InstitutionDetailsPresenter implements InstitutionDetailsContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private InstitutionDetailsContract.View mView;
    private int agid;
    /**
     * Holds the full reply list; null until a non-empty reply arrives.
     */
    private List<GetGovernInsDetailResult> mData;

    public InstitutionDetailsPresenter(InstitutionDetailsContract.View mView, int agid) {
        this.mView = mView;
        this.agid = agid;
        this.mView.setPresenter(this);
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsDetail("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"" + ",\"agid\":" + agid + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernInsDetailResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernInsDetailResult> data) {
                        // Ignores a reply that arrives after onDetach.
                        if (mView == null) {
                            return;
                        }
                        if (data != null && data.size() > 0) {
                            mData = data;
                            mView.updateActiveList();
                        } else {
                            mView.getEmptyData();
                        }
                    }
                }));
    }

    @Override
    public void postOrderData(int agid) {
        // Uses the agid parameter, not the field, so the caller decides which institution the
        // request names.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernInsOrder("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"" + ",\"agid\":" + agid + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
                    @Override
                    public void onProcessResult(ArrayList<Object> data) {
                        // The reply body is not read; its arrival alone triggers the refresh.
                        if (mView != null) {
                            mView.refreshRecycler();
                        }
                    }
                }));
    }

    @Override
    public List<GetGovernInsDetailResult> getActiveListData() {
        return mData;
    }
}
