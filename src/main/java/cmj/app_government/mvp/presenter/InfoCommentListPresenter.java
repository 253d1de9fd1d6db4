/*
 * Lists the comments on one news item page by page and posts new ones. bindPresenter loads page 1.
 * requestCommentData sends infoid with the page number. A non-empty reply replaces mData before
 * updateCommentAdapter asks the view to read it through getCommentList, while an empty one calls
 * getEmptyData. After a comment is accepted, addComment tells the view and reloads page 1 from the
 * server. onDetach stops all callbacks from touching the view.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.InfoCommentListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import java.util.ArrayList;
import java.util.List;

/**
 * 政务资讯评论:每页20条
 */
public class InfoCommentListPresenter implements InfoCommentListContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private InfoCommentListContract.View mView;
    private int infoid;
    private List<GetGovernCommentListResult> mData;

    public InfoCommentListPresenter(InfoCommentListContract.View mView, int infoid) {
        this.mView = mView;
        this.infoid = infoid;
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
        // Example: infoid 7 and page 2 send {"infoid":7,"pageindex":2,"pagesize":20}; no user id
        // is included.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInfoCommentList("{\"infoid\":" + infoid + ",\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernCommentListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernCommentListResult> data) {
                        if (mView == null) {
                            return;
                        }
                        if (data != null && data.size() > 0) {
                            // Replaces earlier pages, so mData only ever holds the last non-empty
                            // page.
                            mData = data;
                            mView.updateCommentAdapter();
                        } else {
                            mView.getEmptyData();
                        }
                    }
                }));
    }

    @Override
    public void addComment(ReqGovernAddComent req) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernInfoComment(req,
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
                    @Override
                    public void onProcessResult(ArrayList<Object> data) {
                        if (mView != null) {
                            mView.addCommentSuccess();
                            // Reloads page 1 whatever page the view was on, which resets mData to
                            // the first page. If that reload comes back empty, getEmptyData
                            // follows the success call.
                            requestCommentData(1);
                        }
                    }
                }));
    }

    @Override
    public List<GetGovernCommentListResult> getCommentList() {
        return mData;
    }
}
