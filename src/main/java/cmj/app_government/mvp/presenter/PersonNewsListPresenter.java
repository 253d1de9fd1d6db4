/*
 * Loads paged news related to one person, identified by the governorid given at construction.
 * bindPresenter requests page 1. Each reply either replaces the cached list and tells the view to
 * refresh, or reports that there is no data. The view then reads the list back through
 * getActiveListData.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.PersonNewsListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import java.util.ArrayList;
import java.util.List;

/**
 * 人物相关新闻:每页20条
 */
public class PersonNewsListPresenter implements PersonNewsListContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private PersonNewsListContract.View mView;
    private int governorid;
    private List<GetNewsListResult> mData;

    public PersonNewsListPresenter(PersonNewsListContract.View mView, int governorid) {
        this.mView = mView;
        // Fixed for the presenter's lifetime and sent with every page request.
        this.governorid = governorid;
        this.mView.setPresenter(this);
    }

    @Override
    public void onDetach() {
        // After this, any callback still in flight returns without calling the view.
        mView = null;
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(int pageIndex) {
        // Example: governorid 7 and page 3 give {"governorid":7,"pageindex":3,"pagesize":20}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernPersonNewsList("{\"governorid\":" + governorid + ",\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetNewsListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetNewsListResult> data) {
                        if (mView == null) {
                            return;
                        }
                        // An empty or null reply keeps the old cached page and only calls
                        // getEmptyData.
                        if (data != null && data.size() > 0) {
                            // Each reply replaces the previous page rather than adding to it.
                            mData = data;
                            mView.updateActiveList();
                        } else {
                            mView.getEmptyData();
                        }
                    }
                }));
    }

    @Override
    public List<GetNewsListResult> getActiveListData() {
        return mData;
    }
}
