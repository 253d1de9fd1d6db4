/*
 * Loads and caches the data for the show-detail screen and tells the view when to redraw. Requests
 * go through ApiClient, either as JSON strings built by concatenation or as request beans, and
 * each reply is wrapped in a SimpleArrayCallBack tied to the view. The constructor registers the
 * presenter with the view, and bindPresenter starts the detail load and the first comment page.
 * The view reads the cached detail and comments through the two getters after an update call.
 * onDetach drops the view reference.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.ShowDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @describe 晒单的详情的界面数据操作
 */

public class ShowDetailsPresenter implements ShowDetailContract.Presenter {

    private ShowDetailContract.View mView;
    private String showId;
    private boolean isReload;
    /**
     * Only the reload branch of bindPresenter assigns this, so it stays null when isReload is
     * false.
     */
    private GetShowListResult mData;
    private List<GetCommentListResult> mCommentData;

    public ShowDetailsPresenter(ShowDetailContract.View view, String showId, boolean isReload) {
        mView = view;
        this.showId = showId;
        this.isReload = isReload;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Without reload, the view is told to draw straight away and no detail request is made.
        if (!isReload) {
            mView.updateShowDetailsView();
        } else {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getShowDetail(
                    "{\"userid\":" + (BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserId_2() : "0") + ",\"showid\":" + showId + "}",
                    new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetShowListResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetShowListResult> resultList) {
                            // Only the first element is kept, so the response is expected to hold
                            // the single requested show.
                            mData = resultList.get(0);
                            mView.updateShowDetailsView();
                        }
                    },true));
        }

        // This call runs in both branches, separately from the detail request, so the detail and
        // comment callbacks can arrive in either order.
        getCommentListDataFromNet(1);
    }

    @Override
    public void onDetach() {
        if (mView != null)
            mView = null;
    }

    @Override
    public void getCommentListDataFromNet(int pageIndex) {
        // The page size is fixed at 10 and pages start at 1, the value bindPresenter uses; page 2
        // of show 7 sends {"pageindex":2,"pagesize":10,"showid":7}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getShowCommentList(
                "{\"pageindex\":" + pageIndex + ",\"pagesize\":" + 10 + ",\"showid\":" + showId + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetCommentListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetCommentListResult> resultList) {
                        // Each load replaces the cached list instead of appending to it, so the
                        // getter returns only the most recently fetched page.
                        mCommentData = resultList;
                        mView.updateCommentList();
                    }
                },true));
    }

    @Override
    public void goSupport() {
        // The user id rule here is the same one bindPresenter uses for the detail request.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addShowSupport(
                "{\"userid\":" + (BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserId_2() : "0") + ",\"showid\":" + showId + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList resultList) {
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        super.onProcessResultBean(result);
                        // The support view is refreshed only when the server returns state 1; any
                        // other state leaves it as it was.
                        if (result.state == 1) {
                            mView.updateShowSupportView();
                        }
                    }
                },true));
    }

    @Override
    public GetShowListResult getShowDetailsData() {
        return mData;
    }

    @Override
    public List<GetCommentListResult> getCommentListData() {
        return mCommentData;
    }

    @Override
    public void addComment(ReqAddComment bean) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addShowComment(
                bean,
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // Unlike goSupport, this handler does not call the superclass method and
                        // does not check result.state; it passes the server message to the view
                        // whatever the outcome.
                        mView.addCommentSuccess(result.msg);
                    }

                    @Override
                    public void onProcessResult(ArrayList resultList) {

                    }
                }));
    }

    @Override
    public void reportComment(ReqCommentReport bean) {
        // A null bean shows an error toast and returns early, so no request is sent.
        if (bean == null) {
            mView.showToastTips("举报出错", true);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).reportShowComment(
                bean,
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList resultList) {

                    }
                }));
    }

    @Override
    public void addSupport(ReqComment bean) {
        if (bean == null) {
            mView.showToastTips("点赞出错", true);
            return;
        }

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).supportShowComment(
                bean,
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList resultList) {

                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        super.onProcessResultBean(result);
                        // The view redraws from the cached comment list without fetching it again,
                        // so its contents do not change because of the support action.
                        mView.updateCommentList();
                    }
                }));
    }
}
