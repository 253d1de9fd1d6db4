/*
 * Loads the user's question list one page at a time. bindPresenter fetches the first page, and
 * later pages go through requestAskGovermentData. Each response replaces the stored list before
 * the view refreshes and reads it back through getAskGovermentData.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.AskGovermentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问政:每页10条
 */
public class AskGovermentPresenter implements AskGovermentContract.Presenter {
    private AskGovermentContract.View mView;

    public AskGovermentPresenter(AskGovermentContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Null until the first response arrives. Each page replaces it rather than being appended to
     * it.
     */
    private List<GetGovernInsQuestionResult> mData;

    @Override
    public void bindPresenter() {
        // Pages start at index 1 here, and the view passes later indexes itself.
        requestAskGovermentData(1);
    }

    @Override
    public void requestAskGovermentData(int index) {
        ReqCommonOne req = new ReqCommonOne();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        req.setPageindex(index);
        req.setPagesize(10);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserQuestionList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernInsQuestionResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsQuestionResult> data) {
                // Assigning replaces the previous page, so any merging of pages is left to the
                // view that reads this list.
                mData = data;
                mView.updateView();
            }
        }));
    }

    @Override
    public List<GetGovernInsQuestionResult> getAskGovermentData() {
        return mData;
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            // Clears the view reference on detach, so the presenter stops holding the screen.
            mView = null;
        }
    }
}
