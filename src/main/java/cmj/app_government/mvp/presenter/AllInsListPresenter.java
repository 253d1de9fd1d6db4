/*
 * Loads one page of institutions in a category for the current user and lets the view toggle
 * following an institution. The view calls requestData with a page number and category id. The
 * JSON body carries the user id, the category and the fixed page size. A non-empty reply replaces
 * mData, and updateActiveList tells the view to read it back through getActiveListData. An empty
 * or null reply goes to getEmptyData and leaves mData untouched. postOrderData sends the follow
 * request and asks the view to refresh when it returns.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.AllInsListConstract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import java.util.ArrayList;
import java.util.List;

/**
 * 某分类下的机构:每页20条,关注切换
 */
public class AllInsListPresenter implements AllInsListConstract.Presenter {

    private static final int PAGE_SIZE = 20;
    private AllInsListConstract.View mView;
    /**
     * Holds only the latest non-empty page and stays null until the first such reply, so callers
     * of getActiveListData have to cope with null.
     */
    private List<GetGovernInsResult> mData;

    public AllInsListPresenter(AllInsListConstract.View mView) {
        this.mView = mView;
        // Registers this presenter with the view, so the view has to be ready to accept it while
        // the presenter is still being built.
        this.mView.setPresenter(this);
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void requestData(int pageIndex, int cid) {
        // Example: cid 3, pageIndex 2 and user id abc give
        // {"userid":"abc","cid":3,"pageindex":2,"pagesize":20}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsList("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"" + ",\"cid\":" + cid + ",\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernInsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernInsResult> data) {
                        // A reply can arrive after onDetach has cleared mView; returning here
                        // keeps a detached view from being called.
                        if (mView == null) {
                            return;
                        }
                        if (data != null && data.size() > 0) {
                            // The page replaces mData rather than adding to it, so a view that
                            // shows several pages has to keep the earlier ones itself.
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
        // The request carries no follow or unfollow flag. Only the arrival of the reply matters,
        // and it triggers refreshRecycler.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernInsOrder("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"" + ",\"agid\":" + agid + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
                    @Override
                    public void onProcessResult(ArrayList<Object> data) {
                        if (mView != null) {
                            mView.refreshRecycler();
                        }
                    }
                }));
    }

    @Override
    public List<GetGovernInsResult> getActiveListData() {
        return mData;
    }
}
