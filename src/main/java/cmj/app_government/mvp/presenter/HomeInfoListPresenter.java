/*
 * Drives the government news home page, which combines three lists: a header of institutions, a
 * recommended news feed and a feed from institutions the user follows. bindPresenter starts the
 * header request and page 1 of the recommended feed together. Each reply fills its own field and
 * calls its own view update, and the view reads the data back through the matching getter.
 * requestUserOrderData takes the list's page number and shifts it down by one before sending.
 * postOrderData sends a guest to login instead of sending a follow request.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.HomeInfoListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import java.util.ArrayList;
import java.util.List;

/**
 * 政务资讯首页:第1页为精选资讯,之后按页接订阅资讯(订阅资讯的第1页是列表的第2页)
 */
public class HomeInfoListPresenter implements HomeInfoListContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private HomeInfoListContract.View mView;
    /**
     * Latest page of the recommended feed; every item in it is flagged as recommended.
     */
    private List<GetGovernInsInfoListResult> mData;
    /**
     * Institutions from cid 0, page 1; stays null until a non-empty reply arrives.
     */
    private List<GetGovernInsResult> mHeadData;
    /**
     * Latest page of the followed-institutions feed; like the other lists, it is replaced rather
     * than added to.
     */
    private List<GetGovernInsInfoListResult> mUserOrderData;

    public HomeInfoListPresenter(HomeInfoListContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public void bindPresenter() {
        // The two requests are independent, so their replies can come back in either order.
        requestHeadData();
        requestData(1);
    }

    @Override
    public void requestHeadData() {
        // Always page 1 with cid 0 and twenty items; the header is never paged.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsList("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"" + ",\"cid\":0,\"pageindex\":1,\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernInsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernInsResult> data) {
                        if (mView == null) {
                            return;
                        }
                        if (data != null && data.size() > 0) {
                            mHeadData = data;
                            mView.updateHeadList();
                        } else {
                            mView.getHeadEmptyData();
                        }
                    }
                }));
    }

    @Override
    public void requestData(int pageIndex) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInfoList("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"" + ",\"agid\":0,\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernInsInfoListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernInsInfoListResult> data) {
                        if (mView == null) {
                            return;
                        }
                        if (data != null && data.size() > 0) {
                            mData = data;
                            for (GetGovernInsInfoListResult item : data) {
                                // Items from this feed carry the recommended flag, while those
                                // from requestUserOrderData are not flagged here.
                                item.setRecommendItem(true);
                            }
                            // Only the first item of page 1 gets the first-item flag; on later
                            // pages it is set to false explicitly. Example: pageIndex 1 marks
                            // data[0] true, and pageIndex 2 marks it false.
                            data.get(0).setFirstItem(pageIndex == 1);
                            mView.updateActiveList();
                        } else {
                            mView.getEmptyData();
                        }
                    }
                }));
    }

    @Override
    public void requestUserOrderData(int pageIndex) {
        // The followed feed starts on the list's second page, so list page 2 becomes feed page 1
        // and list page 5 becomes feed page 4.
        int orderPage = pageIndex - 1;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernUserInfoList("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"" + ",\"pageindex\":" + orderPage + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernInsInfoListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernInsInfoListResult> data) {
                        if (mView == null) {
                            return;
                        }
                        if (data != null && data.size() > 0) {
                            mUserOrderData = data;
                            // Compared against orderPage, not pageIndex, so the flag is set on
                            // list page 2, which is the feed's first page.
                            data.get(0).setFirstItem(orderPage == 1);
                            mView.updateUserOrderList();
                        } else {
                            // This shares getEmptyData with requestData, so both feeds report an
                            // empty reply the same way.
                            mView.getEmptyData();
                        }
                    }
                }));
    }

    @Override
    public void postOrderData(int agencyId) {
        // Guests are sent to login and no request is made.
        if (!BaseApplication.getInstance().isLogin()) {
            mView.gotoLogin();
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernInsOrder("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"" + ",\"agid\":" + agencyId + "}",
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
    public List<GetGovernInsInfoListResult> getActiveListData() {
        return mData;
    }

    @Override
    public List<GetGovernInsResult> getHeadListData() {
        return mHeadData;
    }

    @Override
    public List<GetGovernInsInfoListResult> getUserOrderListData() {
        return mUserOrderData;
    }
}
