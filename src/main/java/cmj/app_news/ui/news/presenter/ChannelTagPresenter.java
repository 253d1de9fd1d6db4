/*
 * Loads the full column list for the channel editor in one request and keeps it in mColumnList.
 * The view reads the list through getNewsColumnList after updateChannelTagView is called. onDetach
 * drops the view, so late replies are stored but not shown.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.ChannelTagContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道编辑:加载全部栏目
 */
public class ChannelTagPresenter implements ChannelTagContract.Presenter {

    private ChannelTagContract.View mView;
    private List<GetNextcolumnListResult> mColumnList;

    public ChannelTagPresenter(ChannelTagContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // This is the same request body that NewsFragmentPresenter sends, so both screens ask for
        // the same column list.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getNewsColumnList("{\"mobilecolumnid\":1}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetNextcolumnListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetNextcolumnListResult> data) {
                        // A null reply is still stored, but the view is refreshed only when data
                        // is present.
                        mColumnList = data;
                        if (mView != null && data != null) {
                            mView.updateChannelTagView();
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
}
