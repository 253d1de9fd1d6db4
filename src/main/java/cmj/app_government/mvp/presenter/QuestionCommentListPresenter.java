/*
 * Loads paged comments for one question and posts new comments to it. bindPresenter loads page 1.
 * addComment sends the request, tells the view it succeeded and then reloads page 1. Unlike the
 * other list presenters, this one refreshes through updateCommentAdapter on every reply, whether
 * or not data came back. getCommentList returns whatever list was stored last.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.QuestionCommentListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import java.util.ArrayList;
import java.util.List;

/**
 * 问政评论:每页20条
 */
public class QuestionCommentListPresenter implements QuestionCommentListContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private QuestionCommentListContract.View mView;
    /**
     * Identifies the question whose comments are listed; it is set once at construction.
     */
    private int qid;
    private List<GetGovernQuestionCommentListResult> mData;

    public QuestionCommentListPresenter(QuestionCommentListContract.View mView, int qid) {
        this.mView = mView;
        this.qid = qid;
        this.mView.setPresenter(this);
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public void bindPresenter() {
        requestCommentData(1);
    }

    @Override
    public void requestCommentData(int pageIndex) {
        // Example: qid 5 and page 2 give {"qid":5,"pageindex":2,"pagesize":20}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernQuestionCommentList("{\"qid\":" + qid + ",\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernQuestionCommentListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernQuestionCommentListResult> data) {
                        if (mView == null) {
                            return;
                        }
                        // An empty list is stored and shown as an empty adapter. A null reply
                        // keeps the previous list but still triggers a refresh.
                        if (data != null) {
                            mData = data;
                            mView.updateCommentAdapter();
                        } else {
                            mView.updateCommentAdapter();
                        }
                    }
                }));
    }

    @Override
    public void addComment(ReqGovernQuestionAddComment req) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernQuestionComment(req,
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
                    @Override
                    public void onProcessResult(ArrayList<Object> data) {
                        if (mView != null) {
                            mView.addCommentSuccess();
                            // Reloading page 1 replaces mData with the first page, so the view
                            // gets the list as it stands after the new comment.
                            requestCommentData(1);
                        }
                    }
                }));
    }

    @Override
    public List<GetGovernQuestionCommentListResult> getCommentList() {
        return mData;
    }
}
