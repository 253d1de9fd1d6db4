/*
 * Loads the topic list in a single request when bound, keeps it and tells the view to redraw; the
 * view then reads the stored list back. onDetach drops the view, so a reply that arrives later
 * only updates the field.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.TopicListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表
 */
public class TopicListPresenter implements TopicListContract.Presenter {

    private TopicListContract.View mView;
    private List<GetShowTopicListResult> mTopicList;

    public TopicListPresenter(TopicListContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Sends no page index or size, unlike the topic request on the show list page.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getShowTopicList("{}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetShowTopicListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetShowTopicListResult> data) {
                        mTopicList = data;
                        if (mView != null) {
                            mView.updateTopicList();
                        }
                    }
                }));
    }

    @Override
    public List<GetShowTopicListResult> getTopicListData() {
        // Null until the request has answered.
        return mTopicList;
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
