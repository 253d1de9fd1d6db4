/*
 * Loads the square home page. bindPresenter fires four independent requests, for recommended news,
 * channels, the latest live and services, plus the first show page. Each reply is stored in its
 * own field and followed by a matching view update call, after which the view reads the data back
 * through the getters. The requests run independently, so the updates arrive in no fixed order,
 * and each getter returns null until its own reply has come.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.SquareContract;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场首页:绑定时加载推荐新闻、频道、直播、便民服务和第一页我秀
 */
public class SquarePresenter extends BaseShowListPresenter<SquareContract.View> implements SquareContract.Presenter {

    private List<GetChannelResult> mChannelList;
    private GetLiveListResult mLive;
    private ArrayList<GetServiceListResult> mServiceList;
    /**
     * Each element is itself a list, so the recommended news arrives in groups.
     */
    private List<ArrayList<GetNewsListResult>> mRecommentList;

    public SquarePresenter(SquareContract.View mView) {
        super(mView);
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        api().getRecommentNewsList("{}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<ArrayList<GetNewsListResult>>() {
            @Override
            public void onProcessResult(ArrayList<ArrayList<GetNewsListResult>> data) {
                // The data is stored even if the view has already detached; only the update call
                // is skipped.
                mRecommentList = data;
                if (mView != null) {
                    mView.updateRecomment();
                }
            }
        }));
        api().getSquareChannelList("{}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetChannelResult>() {
            @Override
            public void onProcessResult(ArrayList<GetChannelResult> data) {
                mChannelList = data;
                if (mView != null) {
                    mView.updateChannel();
                }
            }
        }));
        // 只显示最新的一场直播
        api().getLiveList("{\"pageindex\":1,\"pagesize\":1}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetLiveListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveListResult> data) {
                // A null or empty reply sets the live entry to null, so the view must handle
                // having no live.
                mLive = data == null || data.isEmpty() ? null : data.get(0);
                if (mView != null) {
                    mView.updateLiveView();
                }
            }
        }));
        api().getServiceList("{}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetServiceListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetServiceListResult> data) {
                mServiceList = data;
                if (mView != null) {
                    mView.updateService();
                }
            }
        }));
        getShowListDataFromNet(1);
    }

    @Override
    public void getShowListDataFromNet(int pageIndex) {
        // The same unfiltered list as the show list page: no topic fragment is added.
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
    public List<GetChannelResult> getChannelData() {
        return mChannelList;
    }

    @Override
    public GetLiveListResult getLiveData() {
        // Null before the reply, and also when the reply held no live.
        return mLive;
    }

    @Override
    public ArrayList<GetServiceListResult> getServiceData() {
        return mServiceList;
    }

    @Override
    public List<ArrayList<GetNewsListResult>> getRecommentData() {
        return mRecommentList;
    }
}
