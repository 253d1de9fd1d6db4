/*
 * Loads one column's news screen: bindPresenter sends four requests together, all keyed by the
 * column's cateid, for banners, notices, ads and page 1 of the list. Each reply replaces one field
 * and triggers its own view update, so the parts appear in whatever order the replies arrive. The
 * view requests later pages through requestData, which also tells the view whether the page was a
 * refresh or a load-more.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.NewsListFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目新闻列表:每页10条;刷新时同时加载轮播图、公告和广告
 */
public class NewsListFragmentPresenter implements NewsListFragmentContract.Presenter {

    private static final int PAGE_SIZE = 10;
    private NewsListFragmentContract.View mView;
    /**
     * Must not be null, because its cateid is read for every request.
     */
    private GetNextcolumnListResult mColumn;
    private List<GetNewsListResult> mNewsList;
    private List<GetNewsListResult> mBannerList;
    private List<GetNewsListResult> mNoticeList;
    private List<GetNewsAdListResult> mAdList;

    public NewsListFragmentPresenter(NewsListFragmentContract.View mView, GetNextcolumnListResult column) {
        this.mView = mView;
        this.mColumn = column;
        this.mView.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        // Shared body for banners, notices and ads; cateid is written unquoted, so cateid 5 gives
        // {"cateid":5}.
        String req = "{\"cateid\":" + mColumn.getCateid() + "}";
        api().getNewsBannerList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetNewsListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsListResult> data) {
                mBannerList = data;
                if (mView != null) {
                    mView.updateBannerListView();
                }
            }
        }));
        api().getNewsNoticeList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetNewsListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsListResult> data) {
                mNoticeList = data;
                if (mView != null) {
                    mView.updatePublicNoticeView();
                }
            }
        }));
        api().getNewsAdList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetNewsAdListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsAdListResult> data) {
                mAdList = data;
                // Ads notify the view only for a non-empty reply, while banners and notices notify
                // it on any reply.
                if (mView != null && data != null && data.size() > 0) {
                    mView.updateAdListView();
                }
            }
        }));
        requestData(1);
    }

    @Override
    public void requestData(int pageIndex) {
        // For example, page 2 sends {"cateid":5,"pageindex":2,"pagesize":10}.
        api().getNewsList("{\"cateid\":" + mColumn.getCateid() + ",\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetNewsListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetNewsListResult> data) {
                        // Holds only the latest page.
                        mNewsList = data;
                        if (mView != null) {
                            // Maps page 1 to 1 and any other page to 2; for example, page 3
                            // reports 2.
                            mView.updateNewsListView(pageIndex == 1 ? 1 : 2);
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public List<GetNewsListResult> getNewsListData() {
        return mNewsList;
    }

    @Override
    public List<GetNewsListResult> getBannerListData() {
        return mBannerList;
    }

    @Override
    public List<GetNewsListResult> getNoticeData() {
        return mNoticeList;
    }

    @Override
    public List<GetNewsAdListResult> getAdListData() {
        return mAdList;
    }
}
