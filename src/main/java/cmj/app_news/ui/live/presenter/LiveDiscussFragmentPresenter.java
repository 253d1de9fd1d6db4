/*
 * Loads audience comments for one live event page by page and deletes a comment when asked.
 * bindPresenter loads page 1, and each response replaces mData and triggers updateView. The view
 * reads the list through getDiscussData. delComment waits for the server and then asks the view to
 * remove the row at the position the caller gave. onDetach clears the view so that late responses
 * do not touch it.
 */
package cmj.app_news.ui.live.presenter;

import cmj.app_news.ui.live.contract.LiveDiscussFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 网友互动:最新的在前,每页10条
 */
public class LiveDiscussFragmentPresenter implements LiveDiscussFragmentContract.Presenter {

    private static final int PAGE_SIZE = 10;
    private LiveDiscussFragmentContract.View mView;
    private String liveid;
    private int state;
    private List<GetLiveDiscussResult> mData;

    public LiveDiscussFragmentPresenter(LiveDiscussFragmentContract.View mView, String liveid, int state) {
        this.mView = mView;
        this.liveid = liveid;
        this.state = state;
        this.mView.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        requestDiscuss(1);
    }

    @Override
    public void requestDiscuss(int pageIndex) {
        // With liveid "7", page 1 sends {"liveid":"7","pageindex":1,"pagesize":10}.
        api().getLiveDiscussList("{\"liveid\":\"" + liveid + "\",\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetLiveDiscussResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetLiveDiscussResult> data) {
                        // Holds only the latest page, not all comments loaded so far.
                        mData = data;
                        if (mView != null) {
                            mView.updateView();
                        }
                    }
                }));
    }

    @Override
    public List<GetLiveDiscussResult> getDiscussData() {
        return mData;
    }

    @Override
    public void delComment(ReqDelLiveDiscuss req, int position) {
        api().delLiveDiscuss(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                if (mView != null) {
                    // position is the value captured when delComment was called. mData itself is
                    // not changed here, so the view's list and mData can differ after a delete.
                    mView.removeCommentItem(position);
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
