/*
 * Loads a news detail page through three requests that bindPresenter sends together: the article,
 * the ads for the "newsdetailsad" slot from the separate ad client, and page 1 of comments.
 * Replies can arrive in any order, so each one stores its own field and triggers its own view
 * update. The view then reads the data through the getters. Comment posting, comment likes and
 * collecting come from DetailsCommentPresenter; liking the article is handled here.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.NewsDetailsActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情:详情返回的msg含"金币"时为阅读奖励;评论每页10条
 */
public class NewsDetailsActivityPresenter extends DetailsCommentPresenter<NewsDetailsActivityContract.View>
        implements NewsDetailsActivityContract.Presenter {

    private static final int PAGE_SIZE = 10;
    /**
     * Passed unchanged into the detail request as iscloud; for example, 1 sends "iscloud":1.
     */
    private int isCloud;
    private GetNewsDetailsResult mDetails;
    private List<GetCommentListResult> mCommentList;
    private List<GetAdListResult> mAdList;

    public NewsDetailsActivityPresenter(NewsDetailsActivityContract.View mView, String newsid, int isCloud) {
        super(mView, newsid);
        this.isCloud = isCloud;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // For example, newsid 12 and isCloud 0 give {"newsid":"12","userid":"…","iscloud":0}.
        api().getNewsDetails("{\"newsid\":\"" + newsid + "\",\"userid\":\"" + userid() + "\",\"iscloud\":" + isCloud + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetNewsDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetNewsDetailsResult> data) {
                        // The first element becomes mDetails; an empty array or a detached view
                        // leaves it unchanged.
                        if (data != null && data.size() > 0 && mView != null) {
                            mDetails = data.get(0);
                            mView.updateNewsDetailsView();
                        }
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // Every successful detail reply passes msg to showAddGoldDialog; msg is
                        // not checked here.
                        if (result.isSuccessRequest() && mView != null) {
                            mView.showAddGoldDialog(result.msg);
                        }
                    }
                }));
        // Ads use ApiAdClient rather than api(), and the slot name and user id go in a
        // ReqGetAdList object instead of a JSON string.
        ApiAdClient.getApiClientInstance(BaseApplication.getInstance()).getAdList(new ReqGetAdList("newsdetailsad", userid()),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAdListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAdListResult> data) {
                        // Stored even when null or empty, and the view is refreshed in every case.
                        mAdList = data;
                        if (mView != null) {
                            mView.updateAdView();
                        }
                    }
                }));
        requestCommentData(1);
    }

    @Override
    public void requestCommentData(int pageIndex) {
        // Sends only newsid and the user id plus paging; for example, page 2 sends
        // "pageindex":2,"pagesize":10.
        api().getNewsCommentList("{\"newsid\":\"" + newsid + "\",\"userid\":\"" + userid() + "\",\"pageindex\":" + pageIndex
                        + ",\"pagesize\":" + PAGE_SIZE + "}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetCommentListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetCommentListResult> data) {
                        // Each reply replaces mCommentList with that page, and the view is told
                        // through updateHotCommentAdapter.
                        mCommentList = data;
                        if (mView != null) {
                            mView.updateHotCommentAdapter();
                        }
                    }
                }));
    }

    @Override
    public void supportNews() {
        api().supportNews("{\"newsid\":\"" + newsid + "\",\"userid\":\"" + userid() + "\"}",
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
                    @Override
                    public void onProcessResult(ArrayList<Object> data) {
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // Only a successful result updates the support view; the array contents
                        // are not used.
                        if (result.isSuccessRequest() && mView != null) {
                            mView.updateSupportView();
                        }
                    }
                }));
    }

    @Override
    public GetNewsDetailsResult getNewsDetailsData() {
        return mDetails;
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return mCommentList;
    }

    @Override
    public List<GetAdListResult> getAdList() {
        return mAdList;
    }
}
