/*
 * Loads the career record list of one person in a single request when the presenter is bound. The
 * list is cached for the view and read back through getActiveListData. Like the other person
 * lists, an empty reply is reported through getEmptyData and leaves the old list in place.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.PersonRecordListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetGovernPersonRecordResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import java.util.ArrayList;
import java.util.List;

/**
 * 人物履历
 */
public class PersonRecordListPresenter implements PersonRecordListContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private PersonRecordListContract.View mView;
    private int governorid;
    private List<GetGovernPersonRecordResult> mData;

    public PersonRecordListPresenter(PersonRecordListContract.View mView, int governorid) {
        this.mView = mView;
        // The only request parameter; it is set once and never changes.
        this.governorid = governorid;
        this.mView.setPresenter(this);
    }

    @Override
    public void onDetach() {
        // Clearing the view makes the request's callback return early if it arrives after detach.
        mView = null;
    }

    @Override
    public void bindPresenter() {
        // The body holds only the id, e.g. {"governorid":7}, so the whole record list comes in one
        // reply and bindPresenter is the only way to load it.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernPersonRecordList("{\"governorid\":" + governorid + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernPersonRecordResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernPersonRecordResult> data) {
                        if (mView == null) {
                            return;
                        }
                        // Null and empty replies are treated the same: the cache is kept and the
                        // view is told there is no data.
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
    public List<GetGovernPersonRecordResult> getActiveListData() {
        return mData;
    }
}
