package cmj.app_square.presenter;

import cmj.app_square.contract.SquareContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场首页:绑定时加载推荐新闻、频道、直播、便民服务和第一页我秀
 */
public class SquarePresenter implements SquareContract.Presenter {

    private SquareContract.View mView;
    private List<GetShowListResult> mShowList;
    private List<GetChannelResult> mChannelList;
    private GetLiveListResult mLive;
    private ArrayList<GetServiceListResult> mServiceList;
    private List<ArrayList<GetNewsListResult>> mRecommentList;

    public SquarePresenter(SquareContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        api().getRecommentNewsList("{}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<ArrayList<GetNewsListResult>>() {
            @Override
            public void onProcessResult(ArrayList<ArrayList<GetNewsListResult>> data) {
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
        String userId = BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserId_2() : "0";
        api().getShowList("{\"userid\":" + userId + ",\"pageindex\":" + pageIndex + ",\"pagesize\":10}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetShowListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetShowListResult> data) {
                        showListLoaded(data);
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // 失败时也要结束刷新/加载
                        if (!result.isSuccessRequest()) {
                            showListLoaded(null);
                        }
                    }

                    @Override
                    public void onProcessClientError(Throwable e) {
                        showListLoaded(null);
                    }
                }));
    }

    private void showListLoaded(List<GetShowListResult> data) {
        mShowList = data;
        if (mView != null) {
            mView.updateShowList();
        }
    }

    @Override
    public void delShow(ReqShowDel req, int position) {
        api().delShow(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                if (mView != null) {
                    mView.removeShowItem(position);
                }
            }
        }));
    }

    @Override
    public void addSupport(ReqShowDel req) {
        api().addShowSupport(JSON.toJSONString(req), new SimpleArrayCallBack<>(mView, null));
    }

    @Override
    public void reportShow(ReqShowReport req) {
        api().reportShow(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result.isSuccessRequest() && mView != null) {
                    ((ContractImpl) mView).showToastTips(result.msg, true);
                }
            }
        }));
    }

    @Override
    public List<GetShowListResult> getShowListData() {
        return mShowList;
    }

    @Override
    public List<GetChannelResult> getChannelData() {
        return mChannelList;
    }

    @Override
    public GetLiveListResult getLiveData() {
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

    @Override
    public void onDetach() {
        mView = null;
    }
}
