/*
 * Drives the comment list screen: it loads hot comments, then the first page of newest comments,
 * and handles likes, posting, deleting and reporting. Both lists come from the same endpoint. Each
 * request body carries newsid, albumid and the user id, with either the ishot field or the paging
 * fields appended. bindPresenter issues only the hot request; page 1 of the newest list is
 * requested from its callback, and only while a view is still attached. The view requests later
 * pages through requestCommentData.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表:新闻用newsid,图集用albumid;热门评论加载完再加载第一页最新评论,每页15条
 */
public class CommentListActivityPresenter implements CommentListActivityContract.Presenter {

    private static final int PAGE_SIZE = 15;
    private CommentListActivityContract.View mView;
    private String newsid;
    private String albumid;
    /**
     * Never null once the hot request has replied, because a null reply is turned into an empty
     * list.
     */
    private List<GetCommentListResult> mHotList;
    /**
     * Holds only the most recent page, because each reply replaces it.
     */
    private List<GetCommentListResult> mList;

    public CommentListActivityPresenter(CommentListActivityContract.View mView, String newsid, String albumid) {
        this.mView = mView;
        this.newsid = newsid;
        this.albumid = albumid;
        this.mView.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    /**
     * Appends the extra fields after the fixed ones, so more must be one or more "key":value pairs
     * with no trailing comma; for example, more = "ishot":1 yields
     * {"newsid":"…","albumid":"…","userid":"…","ishot":1}.
     */
    private String params(String more) {
        return "{\"newsid\":\"" + newsid + "\",\"albumid\":\"" + albumid + "\",\"userid\":\""
                + BaseApplication.getInstance().getUserId_2() + "\"," + more + "}";
    }

    @Override
    public void bindPresenter() {
        requestHotCommentData();
    }

    @Override
    public void requestHotCommentData() {
        api().getNewsCommentList(params("\"ishot\":1"), new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> data) {
                mHotList = data != null ? data : new ArrayList<>();
                if (mView != null) {
                    mView.updateHotCommentAdapter();
                    // Newest comments are requested only after the hot list has been stored; if
                    // the view has detached by then, page 1 is not requested on this path.
                    requestCommentData(1);
                }
            }
        }));
    }

    @Override
    public void requestCommentData(int pageIndex) {
        // For example, page 2 sends "pageindex":2,"pagesize":15 after the id and user fields.
        api().getNewsCommentList(params("\"pageindex\":" + pageIndex + ",\"pagesize\":" + PAGE_SIZE),
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetCommentListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetCommentListResult> data) {
                        mList = data;
                        if (mView != null) {
                            mView.updateCommentAdapter();
                        }
                    }
                }));
    }

    @Override
    public void addSupport(ReqComment req) {
        api().addCommentSupport(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }
        }));
    }

    /**
     * 成功时data[0]为新评论的编号
     */
    @Override
    public void addComment(ReqAddComment req) {
        api().addComment(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            // The result is read here rather than in onProcessResult because msg and the data list
            // are both needed; the id is converted with String.valueOf, and an absent or empty
            // data list passes null instead.
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result.isSuccessRequest() && mView != null) {
                    Object id = result.data != null && result.data.size() > 0 ? result.data.get(0) : null;
                    mView.addCommentSuccess(result.msg, id == null ? null : String.valueOf(id));
                }
            }
        }));
    }

    @Override
    public void delComment(ReqComment req, int position) {
        // position is captured so that, on success, the view removes that row; it is not checked
        // against mList here.
        api().delComment(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                if (mView != null) {
                    mView.removeCommentItem(position);
                }
            }
        }));
    }

    @Override
    public void reportComment(ReqCommentReport req) {
        api().reportComment(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }
        }));
    }

    @Override
    public void onDetach() {
        // After detaching, every reply that touches the view skips the view call, but replies
        // still store the lists they receive.
        mView = null;
    }

    @Override
    public List<GetCommentListResult> getHotCommentList() {
        return mHotList;
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return mList;
    }
}
