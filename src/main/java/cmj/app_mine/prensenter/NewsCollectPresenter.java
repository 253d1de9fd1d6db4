/*
 * Loads the user's collected news page by page into mData and tells the view to refresh. It also
 * removes collections in bulk, either every item passed in or only the selected ones. Each removal
 * sends the collect ids as a comma-joined string. On a positive state it reloads page 1, so the
 * list after a delete always restarts from the first page.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.NewsCollectContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqBatchUnCollect;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class NewsCollectPresenter implements NewsCollectContract.Presenter {
    private NewsCollectContract.View mView;
    private List<GetNewsCollectResult> mData;
    /**
     * Created lazily on the first request with page size 20 and the user id read at that moment;
     * later calls only change the page index.
     */
    private ReqCommonOne req;

    public NewsCollectPresenter(NewsCollectContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestNewsCollectData(1);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List<GetNewsCollectResult> getNewsCollectData() {
        return mData;
    }

    @Override
    public void requestNewsCollectData(final int index) {
        if (req == null) {
            req = new ReqCommonOne();
            req.setPagesize(20);
            req.setUserid(BaseApplication.getInstance().getUserId_2());
        }
        req.setPageindex(index);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getNewsCollect(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetNewsCollectResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsCollectResult> data) {
                // Each response replaces mData with that page instead of appending to it.
                mData = data;
                mView.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // For page 1 with state 0, mData is also taken from result.data and the view
                // refreshed, so the first page is reloaded from the raw result as well.
                super.onProcessResultBean(result);
                if (index == 1){
                    if (result.state == 0){
                        mData = result.data;
                        mView.updateView();
                    }
                }
            }
        }));
    }

    @Override
    public void delAll(List<GetNewsCollectResult> mData) {
        ReqBatchUnCollect request = new ReqBatchUnCollect();
        request.setUserid(BaseApplication.getInstance().getUserId_2());
        StringBuilder builder = new StringBuilder();
        // Joins every item's collect id with a trailing comma, which is then cut off. Ids 3 and 7
        // give "3,7".
        for (GetNewsCollectResult item : mData) {
            builder.append(item.getCollectid() + ",");
        }
        // An empty list sends nothing and shows no message.
        if (builder.length() <= 0) {
            return;
        }
        request.setIds(builder.deleteCharAt(builder.length() - 1).toString());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).batchUnCollect(request, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The list is reloaded from page 1 only when state is greater than zero.
                if (result.state > 0) {
                    requestNewsCollectData(1);
                }
            }
        }));
    }

    @Override
    public void delOther(List<GetNewsCollectResult> mData) {
        StringBuilder builder = new StringBuilder();
        for (GetNewsCollectResult item : mData) {
            // Only items marked selected are sent. If none are selected, a toast asks the user to
            // pick some and no request goes out.
            if (item.isSelect()) {
                builder.append(item.getCollectid() + ",");
            }
        }
        if (builder.length() <= 0) {
            mView.showToastTips("请选择收藏的新闻");
        } else {
            ReqBatchUnCollect request = new ReqBatchUnCollect();
            request.setUserid(BaseApplication.getInstance().getUserId_2());
            request.setIds(builder.deleteCharAt(builder.length() - 1).toString());
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).batchUnCollect(request, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
                @Override
                public void onProcessResult(ArrayList data) {

                }

                @Override
                public void onProcessResultBean(BaseArrayResult result) {
                    if (result.state > 0) {
                        requestNewsCollectData(1);
                    }
                }
            }));
        }
    }
}
