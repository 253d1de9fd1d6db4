/*
 * Drives the show list screen. On bind it requests the first ten topics and the first page of
 * shows. Paging and item removal go through the shared BaseShowListPresenter logic, which calls
 * back into the two overridden hooks. The topic list is held here until the view asks for it.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.ShowListContract;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 我秀列表:绑定时取热门话题和第一页我秀
 */
public class ShowListPresenter extends BaseShowListPresenter<ShowListContract.View> implements ShowListContract.Presenter {

    private List<GetShowTopicListResult> mTopicList;

    public ShowListPresenter(ShowListContract.View mView) {
        super(mView);
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Page 1 with size 10; this request and the show list request below are independent, so
        // either may finish first.
        api().getShowTopicList("{\"pageindex\":1,\"pagesize\":10}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetShowTopicListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetShowTopicListResult> data) {
                mTopicList = data;
                if (mView != null) {
                    mView.updateTopicView();
                }
            }
        }));
        getShowListDataFromNet(1);
    }

    @Override
    public void getShowListDataFromNet(int pageIndex) {
        // An empty extra fragment means the list is not filtered by topic.
        getShowList("", pageIndex);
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
    public List<GetShowTopicListResult> getTopicList() {
        // Null until the topic request has answered.
        return mTopicList;
    }
}
