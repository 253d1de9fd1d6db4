/*
 * Fetches one government news item by its infoid, together with the current user's id, and posts
 * comments on it. bindPresenter issues the detail request. The first element of a non-empty reply
 * becomes mData, and updateNewsDetailsView prompts the view to read it through getNewsDetailsData.
 * An empty reply calls getEmptyData instead. addComment passes the caller's request straight to
 * the client and calls addCommentSuccess when it returns, without reloading the detail.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.GovernInfoDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernInfoDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import java.util.ArrayList;
import java.util.List;

/**
 * 政务资讯详情与评论
 */
public class GovernInfoDetailPresenter implements GovernInfoDetailContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private GovernInfoDetailContract.View mView;
    /**
     * Fixed at construction; every detail request made by bindPresenter uses it.
     */
    private int infoid;
    /**
     * Null until a detail reply with at least one element arrives.
     */
    private GetGovernInfoDetailResult mData;

    public GovernInfoDetailPresenter(GovernInfoDetailContract.View mView, int infoid) {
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
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInfoDetail("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"" + ",\"infoid\":" + infoid + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernInfoDetailResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernInfoDetailResult> data) {
                        if (mView == null) {
                            return;
                        }
                        if (data != null && data.size() > 0) {
                            // The list reply carries the detail as its first element; any further
                            // elements are ignored.
                            mData = data.get(0);
                            mView.updateNewsDetailsView();
                        } else {
                            mView.getEmptyData();
                        }
                    }
                }));
    }

    @Override
    public void addComment(ReqGovernAddComent req) {
        // The request is sent exactly as the caller built it; no user id is added here.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernInfoComment(req,
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
                    @Override
                    public void onProcessResult(ArrayList<Object> data) {
                        // The reply contents are not read; only its arrival triggers the success
                        // call.
                        if (mView != null) {
                            mView.addCommentSuccess();
                        }
                    }
                }));
    }

    @Override
    public GetGovernInfoDetailResult getNewsDetailsData() {
        return mData;
    }
}
