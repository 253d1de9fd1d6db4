/*
 * Loads the institutions the current user follows, each with its latest message, and supplies a
 * timestamp that the view can compare against message times. bindPresenter only sends a request
 * when someone is logged in. requestData can also be called directly to refresh. A non-empty reply
 * replaces mData and calls updateActiveList, and an empty one calls getEmptyData.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.InstitutionListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.TimeType;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我订阅的机构及其最新消息;刷新时间用于判断未读
 */
public class InstitutionListPresenter implements InstitutionListContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private InstitutionListContract.View mView;
    private List<GetGovernInsUserListResult> mData;

    public InstitutionListPresenter(InstitutionListContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public void bindPresenter() {
        // Guests get no request and no callback at all, so the view keeps whatever it showed
        // before.
        if (BaseApplication.getInstance().isLogin()) {
            requestData();
        }
    }

    @Override
    public void requestData() {
        // The body carries only the user id; no page fields are sent.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernUserInsList("{\"userid\":\"" + BaseApplication.getInstance().getUserId_2() + "\"" + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernInsUserListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGovernInsUserListResult> data) {
                        if (mView == null) {
                            return;
                        }
                        if (data != null && data.size() > 0) {
                            // Replaces the previous list whole on each non-empty reply.
                            mData = data;
                            mView.updateActiveList();
                        } else {
                            mView.getEmptyData();
                        }
                    }
                }));
    }

    @Override
    public List<GetGovernInsUserListResult> getActiveListData() {
        return mData;
    }

    /**
     * 本次刷新的时间,格式与消息时间相同
     */
    @Override
    public String getLastTime() {
        // Computed from the clock on every call rather than stored, so two calls moments apart can
        // return different strings, and the result is not the time of the last reply.
        return TimeType.getDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    }
}
