/*
 * Fetches one special topic's details by id in bindPresenter and keeps the first item of the
 * reply, which the view reads through getSpecialDetail. The API client is obtained from the view's
 * Context, so bindPresenter must run while the view is attached.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.SpecialTopicContract;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 专题详情
 */
public class SpecialTopicPresenter implements SpecialTopicContract.Presenter {

    private SpecialTopicContract.View mView;
    private String id;
    private GetSpecialDetailsResult mData;

    public SpecialTopicPresenter(SpecialTopicContract.View mView, String id) {
        this.mView = mView;
        this.id = id;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The id is sent quoted as projectid; for example, id 7 gives {"projectid":"7"}.
        ApiClient.getApiClientInstance(mView.getContext()).getSpecialDetail("{\"projectid\":\"" + id + "\"}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetSpecialDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetSpecialDetailsResult> data) {
                        // An empty reply or a detached view leaves mData as it was, which is null
                        // on the first load.
                        if (data != null && data.size() > 0 && mView != null) {
                            mData = data.get(0);
                            mView.updateSpecialTopic();
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        // After this, a late reply is dropped without setting mData, because one check covers both
        // the data and the view.
        mView = null;
    }

    @Override
    public GetSpecialDetailsResult getSpecialDetail() {
        return mData;
    }
}
