/*
 * Submits a feedback request and, on success, tells the view to update. The view is attached in
 * the constructor and released in onDetach.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.FeedbackActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqFeedback;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 意见反馈:提交成功后通知页面
 */
public class FeedbackActivityPresenter implements FeedbackActivityContract.Presenter {
    private FeedbackActivityContract.View mView;

    public FeedbackActivityPresenter(FeedbackActivityContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void sendFeedbackData(ReqFeedback req) {
        // Uses the application context rather than the view's context, but still passes the view
        // to the callback wrapper.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addFeedback(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // Reached only on a successful result; nothing here calls the view on failure.
                mView.updateView();
            }
        }, true));
    }
}
