/*
 * Loads a report's comments fifteen per page, posts new comments and reports comments. The clue id
 * given at construction goes into every page request. A successful post calls bindPresenter again,
 * so page 1 is refetched and the view sees the new comment. After each updateCommentAdapter the
 * view reads the current page through getCommentList.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料评论:每页15条,发表成功后重新加载第一页
 */
public class CommentListActivityPresenter implements CommentListActivityContract.Presenter {

    private static final int PAGE_SIZE = 15;
    private CommentListActivityContract.View mView;
    private String clueId;
    private List<GetCommentListResult> mList;

    public CommentListActivityPresenter(CommentListActivityContract.View mView, String clueId) {
        this.mView = mView;
        this.clueId = clueId;
        this.mView.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        requestCommentData(1);
    }

    @Override
    public void requestCommentData(int pageIndex) {
        // clueId is written into the JSON as is, e.g. id 7 and page 2 give
        // {"clueid":"7","pageindex":2,"pagesize":15}.
        api().getReportCommentList("{\"clueid\":\"" + clueId + "\",\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetCommentListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetCommentListResult> data) {
                        // Replaced by each reply, so it holds only the last page requested.
                        mList = data;
                        if (mView != null) {
                            mView.updateCommentAdapter();
                        }
                    }
                }));
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return mList;
    }

    @Override
    public void addComment(ReqAddComment req) {
        api().addReportComment(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Only a successful post while the view is still attached triggers the message and
                // the reload; a failed post produces no view call.
                if (result.isSuccessRequest() && mView != null) {
                    mView.addCommentSuccess(result.msg);
                    // Restarts from page 1 rather than the page currently shown.
                    bindPresenter();
                }
            }
        }));
    }

    @Override
    public void reportComment(ReqCommentReport req) {
        // Nothing is cached or shown when the report reply arrives.
        api().reportComment(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }
        }));
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
