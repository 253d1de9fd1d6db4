/*
 * Loads one page of government-person entries and keeps it for the view to read back. The
 * constructor hands the presenter to the view, and bindPresenter starts at page 1. Each response
 * either replaces the cached list and asks the view to refresh, or reports that no data came back.
 * The view reads the list through getActiveListData after updateActiveList fires.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.PersonListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import java.util.ArrayList;
import java.util.List;

/**
 * 政务人物:每页20条
 */
public class PersonListPresenter implements PersonListContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private PersonListContract.View mView;
    private List<GovernPersonListResult> mData;

    public PersonListPresenter(PersonListContract.View mView) {
        this.mView = mView;
        // Registering here means the view already holds the presenter before bindPresenter or any
        // request runs.
        this.mView.setPresenter(this);
    }

    @Override
    public void onDetach() {
        // Once the view is cleared, a late network callback returns early instead of touching a
        // detached view.
        mView = null;
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(int pageIndex) {
        // The body is built by string concatenation; page 2 gives {"pageindex":2,"pagesize":20}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernPersonList("{\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GovernPersonListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GovernPersonListResult> data) {
                        if (mView == null) {
                            return;
                        }
                        // A null or empty page leaves the previous cached list untouched and only
                        // signals empty data.
                        if (data != null && data.size() > 0) {
                            // The list is replaced, not appended, so it always holds just the most
                            // recent page.
                            mData = data;
                            mView.updateActiveList();
                        } else {
                            mView.getEmptyData();
                        }
                    }
                }));
    }

    @Override
    public List<GovernPersonListResult> getActiveListData() {
        return mData;
    }
}
