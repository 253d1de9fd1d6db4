/*
 * Minimal contract for the topic list: the view is told to refresh and pulls the topics from
 * getTopicListData.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetShowTopicListResult;

import java.util.List;

/**
 * 话题列表
 */
public interface TopicListContract {

    interface View extends BaseView<Presenter> {
        void updateTopicList();
    }

    interface Presenter extends BasePresenter {
        List<GetShowTopicListResult> getTopicListData();
    }
}
