package cmj.app_square.presenter;

import cmj.app_square.contract.ShowListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 我秀列表:绑定时取热门话题和第一页我秀
 */
public class ShowListPresenter implements ShowListContract.Presenter {

    private ShowListContract.View mView;
    private List<GetShowTopicListResult> mTopicList;
    private List<GetShowListResult> mShowList;

    public ShowListPresenter(ShowListContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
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
        String userId = BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserId_2() : "0";
        api().getShowList("{\"userid\":" + userId + ",\"pageindex\":" + pageIndex + ",\"pagesize\":10}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetShowListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetShowListResult> data) {
                        showListLoaded(data);
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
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
    public List<GetShowTopicListResult> getTopicList() {
        return mTopicList;
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
