/*
 * Backs the detail page for one topic id. When built with fetchTopic true, binding first requests
 * the topic itself and keeps the first returned item. Either way it then loads page 1 of shows
 * filtered to that topic. Paging reuses the base show list logic with a topic fragment added.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.TopicDetailContract;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;

import java.util.ArrayList;

/**
 * 话题详情:没有话题数据时先取话题,再按话题分页取我秀
 */
public class TopicDetailPresenter extends BaseShowListPresenter<TopicDetailContract.View> implements TopicDetailContract.Presenter {

    private int topicId;
    /**
     * When false, the caller is expected to show the topic itself, and mTopic stays null.
     */
    private boolean fetchTopic;
    private GetShowTopicListResult mTopic;

    public TopicDetailPresenter(TopicDetailContract.View mView, int topicId, boolean fetchTopic) {
        super(mView);
        this.topicId = topicId;
        this.fetchTopic = fetchTopic;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        if (fetchTopic) {
            // With topicId 12 the body is {"topicid":12}.
            api().getShowTopicDetail("{\"topicid\":" + topicId + "}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetShowTopicListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetShowTopicListResult> data) {
                    // The topic is kept only if the reply is non-empty and the view is still
                    // attached; otherwise mTopic remains null.
                    if (data != null && !data.isEmpty() && mView != null) {
                        mTopic = data.get(0);
                        mView.updateTopicView();
                    }
                }
            }));
        }
        getShowListDataFromNet(1);
    }

    @Override
    public void getShowListDataFromNet(int pageIndex) {
        // A fragment that starts with a comma, passed with the page index: topicId 12 gives
        // ,"topicid":12.
        getShowList(",\"topicid\":" + topicId, pageIndex);
    }

    @Override
    protected void updateShowList() {
        mView.updateShowList();
    }

    @Override
    protected void removeShowItem(int position) {
        mView.removeShowItem(position);
    }

    @Override
    public GetShowTopicListResult getTopicDetail() {
        return mTopic;
    }
}
