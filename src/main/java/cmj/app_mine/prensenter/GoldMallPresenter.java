/*
 * Backs the gold mall home. bindPresenter fires four independent requests: the refreshed gold
 * balance, today's task log reduced to the gold still earnable, banner ads for "goldmall", and the
 * first page of goods. Replies can arrive in any order, and each updates only its own part of the
 * view. Ads and goods are cached for the view to read through the getters. requestData is reused
 * for paging.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.GoldMallContract;
import cmj.app_mine.data.MakeGoldData;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币商城:我的金币(刷新用户信息)、今日还可获得的金币、广告和商品(每页10条)
 */
public class GoldMallPresenter implements GoldMallContract.Presenter {
    private GoldMallContract.View mView;

    public GoldMallPresenter(GoldMallContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    private List<GetAdListResult> mAdList;
    private List<GetGoldGoodsListResult> mGoodsList;

    @Override
    public void bindPresenter() {
        // Read once so all four requests use the same user id.
        String userid = BaseApplication.getInstance().getUserId_2();
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserData("{\"userid\":\"" + userid + "\"}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                if (data != null && data.size() > 0) {
                    // Copies only the gold value onto the cached user object and stores it back,
                    // so the other cached user fields are kept.
                    GetMemberMessageResult user = BaseApplication.getInstance().getUserData();
                    user.setGold(data.get(0).getGold());
                    BaseApplication.getInstance().setUserData(user);
                    mView.updateView();
                }
            }
        }));
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMakeGoldLog("{\"userid\":\"" + userid + "\"}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMakeGoldLogResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMakeGoldLogResult> data) {
                // MakeGoldData computes the remaining amount from the log. The number goes
                // straight to the view and is not cached here.
                mView.updateGoldView(new MakeGoldData(data).getUnmakeGold());
            }
        }));
        ApiAdClient.getApiClientInstance(BaseApplication.getInstance()).getAdList(new ReqGetAdList("goldmall", userid), new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAdListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAdListResult> data) {
                // Stored as returned, possibly null or empty, and the view is refreshed either
                // way.
                mAdList = data;
                mView.updateBanner();
            }
        }));
        // Goods loading starts at page 1.
        requestData(1);
    }

    @Override
    public void requestData(int index) {
        ReqCommonOne req = new ReqCommonOne();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        req.setPageindex(index);
        // Page size is fixed at 10, sent alongside the caller's page index.
        req.setPagesize(10);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldGoodsList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGoldGoodsListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldGoodsListResult> data) {
                // Replaces rather than appends, so this holds only the last page fetched and the
                // view must combine pages itself.
                mGoodsList = data;
                mView.updateGoodsView();
            }
        }));
    }

    @Override
    public List<GetAdListResult> getAdListData() {
        return mAdList;
    }

    @Override
    public List<GetGoldGoodsListResult> getGoodsListData() {
        return mGoodsList;
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
