/*
 * Fetches the video list fifteen items per page and hands each page to the view, which reads it
 * back through getVideoListData. onDetach clears the view, so a reply that arrives later is stored
 * but not pushed to the screen.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.VideoListFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表:每页15条
 */
public class VideoListFragmentPresenter implements VideoListFragmentContract.Presenter {

    private static final int PAGE_SIZE = 15;
    private VideoListFragmentContract.View mView;
    private List<GetVideoListResult> mData;

    public VideoListFragmentPresenter(VideoListFragmentContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(int pageIndex) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getVideoList("{\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetVideoListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetVideoListResult> data) {
                        // Holds only the latest page; each reply replaces it.
                        mData = data;
                        if (mView != null) {
                            // The flag is 1 for the first page and 2 for any later one, e.g.
                            // pageIndex 3 gives 2, so the view can tell the first page from later
                            // ones.
                            mView.updateVideoListView(pageIndex == 1 ? 1 : 2);
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public List<GetVideoListResult> getVideoListData() {
        return mData;
    }
}
