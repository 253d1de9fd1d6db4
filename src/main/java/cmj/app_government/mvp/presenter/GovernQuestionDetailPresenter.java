/*
 * Loads one public question by id and posts comments on it. bindPresenter sends only the question
 * id, with no user id. It takes the first element of a non-empty reply as mData and then calls
 * updateQuestionDetailsView, after which the view reads the data through getDetailData. An empty
 * reply calls getEmptyData instead. addQuestionComment forwards the caller's request unchanged and
 * reports addCommentSuccess on return. Once onDetach has nulled mView, every callback does
 * nothing.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.GovernQuestionDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import java.util.ArrayList;
import java.util.List;

/**
 * 问政详情与评论
 */
public class GovernQuestionDetailPresenter implements GovernQuestionDetailContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private GovernQuestionDetailContract.View mView;
    /**
     * Stored from the constructor and sent under the key qid.
     */
    private int pid;
    private GetGovernQuestionResult mData;

    public GovernQuestionDetailPresenter(GovernQuestionDetailContract.View mView, int pid) {
        this.mView = mView;
        this.pid = pid;
        this.mView.setPresenter(this);
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public void bindPresenter() {
        // Example: pid 42 gives the body {"qid":42}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernQuestionDetail("{\"qid\":" + pid + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernQuestionResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernQuestionResult> data) {
                        // Guards against a reply that lands after the view has detached.
                        if (mView == null) {
                            return;
                        }
                        if (data != null && data.size() > 0) {
                            // Only the first element is kept; the rest of the list is dropped.
                            mData = data.get(0);
                            mView.updateQuestionDetailsView();
                        } else {
                            mView.getEmptyData();
                        }
                    }
                }));
    }

    @Override
    public void addQuestionComment(ReqGovernQuestionAddComment req) {
        // The request is passed through as the caller built it. The reply content is ignored, and
        // the detail is not reloaded afterwards.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernQuestionComment(req,
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
                    @Override
                    public void onProcessResult(ArrayList<Object> data) {
                        if (mView != null) {
                            mView.addCommentSuccess();
                        }
                    }
                }));
    }

    @Override
    public GetGovernQuestionResult getDetailData() {
        return mData;
    }
}
