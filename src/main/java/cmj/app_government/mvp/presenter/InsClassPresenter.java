/*
 * Loads the list of institution categories once, with an empty JSON body, when bindPresenter runs.
 * A non-empty reply is kept in mData, and updateActiveList tells the view to read it through
 * getActiveListData. An empty or null reply calls getEmptyData and leaves mData null. Only one
 * request is ever made, and it has no page fields.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.InsClassConstract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetGovernInsClassResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import java.util.ArrayList;
import java.util.List;

/**
 * 机构分类
 */
public class InsClassPresenter implements InsClassConstract.Presenter {

    private static final int PAGE_SIZE = 20;
    private InsClassConstract.View mView;
    private List<GetGovernInsClassResult> mData;

    public InsClassPresenter(InsClassConstract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsClassList("{}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernInsClassResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernInsClassResult> data) {
                        // Skips the reply when onDetach has already cleared the view.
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
    public List<GetGovernInsClassResult> getActiveListData() {
        return mData;
    }
}
