/*
 * Loads the public questions for one institution, using the agid given at construction.
 * bindPresenter makes the only request, always for page 1 with twenty items, so this presenter
 * never fetches questions past the twentieth. A non-empty reply is stored in mData and announced
 * through updateActiveList for the view to read via getActiveListData. An empty reply calls
 * getEmptyData.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.InsQuestionListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import java.util.ArrayList;
import java.util.List;

/**
 * 机构回复的问政(第1页,20条)
 */
public class InsQuestionListPresenter implements InsQuestionListContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private InsQuestionListContract.View mView;
    private int agid;
    private List<GetGovernInsQuestionResult> mData;

    public InsQuestionListPresenter(InsQuestionListContract.View mView, int agid) {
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
        // Example: agid 5 sends {"agid":5,"pageindex":1,"pagesize":20}; no user id is sent.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernQuestionList("{\"agid\":" + agid + ",\"pageindex\":1,\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernInsQuestionResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernInsQuestionResult> data) {
                        // Drops the reply if the view detached first.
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
    public List<GetGovernInsQuestionResult> getActiveListData() {
        return mData;
    }
}
