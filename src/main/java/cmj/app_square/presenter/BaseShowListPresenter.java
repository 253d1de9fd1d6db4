/*
 * Shared show-list requests used by presenters of different views, so V is left open and
 * subclasses forward updateShowList and removeShowItem to their own view. getShowList stores each
 * loaded page, or null on failure, and then triggers updateShowList only while a view is attached.
 * Delete removes a row only after the server answers with data, like is sent without a result
 * handler, and report toasts the server's message on success.
 */
package cmj.app_square.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场首页、我秀列表和话题详情共用的我秀请求:分页取、删除、点赞、举报
 */
abstract class BaseShowListPresenter<V> {

    /**
     * Becomes null after onDetach, and every callback checks it before touching the view.
     */
    protected V mView;
    private List<GetShowListResult> mShowList;

    BaseShowListPresenter(V mView) {
        this.mView = mView;
    }

    protected ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    /** 列表取到(失败时为null)后刷新 */
    protected abstract void updateShowList();

    protected abstract void removeShowItem(int position);

    /** topicQuery:按话题取时为 ",\"topicid\":id",否则为空 */
    protected void getShowList(String topicQuery, int pageIndex) {
        // Logged-out users are sent as userid 0.
        String userId = BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserId_2() : "0";
        // For example, user 5, topicQuery ",\"topicid\":3" and page 2 give
        // {"userid":5,"topicid":3,"pageindex":2,"pagesize":10}. With an empty topicQuery the
        // topicid key is simply left out.
        api().getShowList("{\"userid\":" + userId + topicQuery + ",\"pageindex\":" + pageIndex + ",\"pagesize\":10}",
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

    /**
     * Replaces the stored page instead of appending. The subclass's view reads it through
     * getShowListData after updateShowList.
     */
    private void showListLoaded(List<GetShowListResult> data) {
        mShowList = data;
        if (mView != null) {
            updateShowList();
        }
    }

    public void delShow(ReqShowDel req, int position) {
        api().delShow(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // The row is removed only when the delete comes back with data, and only while a
                // view is still attached.
                if (mView != null) {
                    removeShowItem(position);
                }
            }
        }));
    }

    public void addSupport(ReqShowDel req) {
        // The request body is the JSON form of the same ReqShowDel used for delete. No handler is
        // given, so the result is not acted on here.
        api().addShowSupport(JSON.toJSONString(req), new SimpleArrayCallBack<>(mView, null));
    }

    public void reportShow(ReqShowReport req) {
        api().reportShow(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Toasts the server's message only on success. This relies on the view also being
                // a ContractImpl, otherwise the cast fails.
                if (result.isSuccessRequest() && mView != null) {
                    ((ContractImpl) mView).showToastTips(result.msg, true);
                }
            }
        }));
    }

    public List<GetShowListResult> getShowListData() {
        return mShowList;
    }

    /**
     * After this no callback updates the view, but fetched data is still stored.
     */
    public void onDetach() {
        mView = null;
    }
}
