/*
 * Shared base for the detail presenters: it holds the view and newsid and implements posting a
 * comment, liking a comment, collecting the news and detaching. Subclasses pass the view and
 * newsid to the constructor, call setPresenter themselves, and reuse api(), userid() and
 * collectCallBack() for their own requests. AltasDetailsActivityPresenter replaces requestCollect
 * but keeps the shared callback. The view type is bound to CommentCollectView so results can go to
 * addCommentSuccess and updateCollect.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.CommentCollectView;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 详情页(新闻/视频/图集)共有的:发评论、评论点赞、收藏新闻
 */
abstract class DetailsCommentPresenter<V extends CommentCollectView> {

    /**
     * Package-visible so subclasses read the current value; onDetach sets it to null, and every
     * callback here that touches the view checks it first.
     */
    V mView;
    String newsid;

    DetailsCommentPresenter(V mView, String newsid) {
        this.mView = mView;
        this.newsid = newsid;
    }

    ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    /**
     * Read on every call, so each request carries whichever user id is current when it is sent.
     */
    String userid() {
        return BaseApplication.getInstance().getUserId_2();
    }

    public void addComment(ReqAddComment req) {
        api().addComment(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Only a successful result reaches the view, carrying the server's msg; an
                // unsuccessful one makes no view call here.
                if (result.isSuccessRequest() && mView != null) {
                    mView.addCommentSuccess(result.msg);
                }
            }
        }));
    }

    public void addCommentSupport(ReqComment req) {
        api().addCommentSupport(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }
        }));
    }

    public void requestCollect() {
        api().newsCollect("{\"newsid\":\"" + newsid + "\",\"userid\":\"" + userid() + "\"}", collectCallBack());
    }

    /**
     * 收藏结果:iscollection为1时已收藏
     */
    SimpleArrayCallBack<Object, V> collectCallBack() {
        // A new callback is built on each call; the wrapper gets mView as it is now, while the
        // inner check reads the field when the reply arrives.
        return new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result.isSuccessRequest() && mView != null) {
                    // Any value other than 1, such as 0, is reported as not collected.
                    mView.updateCollect(result.iscollection == 1);
                }
            }
        });
    }

    public void onDetach() {
        mView = null;
    }
}
