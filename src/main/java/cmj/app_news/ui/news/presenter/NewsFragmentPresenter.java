/*
 * Loads the news home's column tabs and bottom recommendation slots through two requests that
 * bindPresenter sends together. If an edited channel list is saved in SPUtils under
 * BaseConstant.CHANNEL_EDIT, it replaces the column list from the server. Each reply stores its
 * list and notifies the view, which then reads the list through the getters.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.NewsFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.SPUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻首页:加载栏目(用户编辑过的频道优先)和底部推荐位
 */
public class NewsFragmentPresenter implements NewsFragmentContract.Presenter {

    private NewsFragmentContract.View mView;
    private List<GetNextcolumnListResult> mColumnList;
    private List<HomePageBottomPlaceResult> mBottomPlaceList;

    public NewsFragmentPresenter(NewsFragmentContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getNewsColumnList("{\"mobilecolumnid\":1}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetNextcolumnListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetNextcolumnListResult> data) {
                        // The server list is kept only when no usable edited list exists.
                        mColumnList = data;
                        // 用户编辑过频道时显示编辑后的频道
                        String channels = SPUtils.getInstance().getString(BaseConstant.CHANNEL_EDIT);
                        // A missing or empty saved string skips parsing; otherwise the string is
                        // parsed as a JSON array of GetNextcolumnListResult.
                        List<GetNextcolumnListResult> edited = channels == null || channels.isEmpty() ? null
                                : JSON.parseArray(channels, GetNextcolumnListResult.class);
                        // A saved but empty array, such as "[]", falls back to the server list.
                        if (edited != null && edited.size() > 0) {
                            mColumnList = edited;
                        }
                        // The view is notified even when both lists are null, so it must cope with
                        // a null getNewsColumnList.
                        if (mView != null) {
                            mView.updateNewsColumn();
                        }
                    }
                }));
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getHomePageBottomPlace("{}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<HomePageBottomPlaceResult>() {
                    @Override
                    public void onProcessResult(ArrayList<HomePageBottomPlaceResult> data) {
                        mBottomPlaceList = data;
                        // The bottom slots notify the view only when the reply has at least one
                        // item, although a null or empty reply still overwrites mBottomPlaceList.
                        if (mView != null && data != null && data.size() > 0) {
                            mView.updateBottomPlace();
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public List<GetNextcolumnListResult> getNewsColumnList() {
        return mColumnList;
    }

    @Override
    public List<HomePageBottomPlaceResult> getHomePageBottomPlaceData() {
        return mBottomPlaceList;
    }
}
