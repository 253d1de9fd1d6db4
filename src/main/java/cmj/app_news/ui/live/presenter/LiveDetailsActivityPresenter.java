/*
 * Loads one live event's details and sends flowers and comments for the detail screen.
 * bindPresenter fetches the details and caches the first result, which the view reads through
 * getLiveDetailsData after updateView. sendFlower and requestAddDiscuss post to the server with
 * the same live id and user id. onDetach drops the view, and every callback checks for that, so
 * responses that arrive after the screen closes do not reach it.
 */
package cmj.app_news.ui.live.presenter;

import cmj.app_news.ui.live.contract.LiveDetailsActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 直播详情:详情、送花、发表互动(新互动由消息服务器推送回来)
 */
public class LiveDetailsActivityPresenter implements LiveDetailsActivityContract.Presenter {

    private LiveDetailsActivityContract.View mView;
    private String liveid;
    /**
     * Null until the first non-empty detail response. An empty response keeps the previous value
     * and skips updateView.
     */
    private GetLiveDetailsResult mData;

    public LiveDetailsActivityPresenter(LiveDetailsActivityContract.View mView, String liveid) {
        this.mView = mView;
        this.liveid = liveid;
        // The view must be non-null here, because it is given this presenter straight away.
        this.mView.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        // The request body is built by hand: liveid "7" and user "u1" give
        // {"liveid":"7","userid":"u1"}.
        api().getLiveDetails("{\"liveid\":\"" + liveid + "\",\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetLiveDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetLiveDetailsResult> data) {
                        if (data != null && data.size() > 0) {
                            mData = data.get(0);
                            if (mView != null) {
                                mView.updateView();
                            }
                        }
                    }
                }));
    }

    @Override
    public GetLiveDetailsResult getLiveDetailsData() {
        return mData;
    }

    @Override
    public void sendFlower(int number) {
        api().sendLiveFlower("{\"liveid\":\"" + liveid + "\",\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\",\"number\":" + number + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
                    @Override
                    public void onProcessResult(ArrayList<Object> data) {
                        if (mView != null) {
                            // Runs only on success, with false and the count sent, so sending 5
                            // flowers gives (false, 5).
                            mView.updateFlowerView(false, number);
                        }
                    }
                }));
    }

    @Override
    public void requestAddDiscuss(ReqAddLiveDiscuss req) {
        api().addLiveDiscuss(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            // The response is ignored, and the view is not told that the post went through.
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
