/*
 * Loads the current user's comment list or like list one page at a time, hands each page to a
 * view, and sends requests to delete single entries. The constructor passes itself to the view
 * through setPresenter. bindPresenter then fetches page 1 of whichever list the isComment flag
 * selects. Each fetch stores only the newest page in its own field, replacing the previous one,
 * and calls updateView so the view can pull that page through getCommentData or getSupportData.
 * Both fetch methods share one request object and both delete methods share another; each is built
 * once and then only has its fields changed.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.UserCommentSupportContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqDelCommentSupHistory;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的点赞和评论
 */

public class UserCommentSupportPresenter implements UserCommentSupportContract.Presenter {

    /**
     * Target of every callback; onDetach sets it to null.
     */
    private UserCommentSupportContract.View mView;
    /**
     * Holds only the last page received, not the whole list, and stays null until the first
     * response arrives; the view must add the pages together itself.
     */
    private List<GetUserCommentSupportResult> mCommentData;
    private List<GetUserCommentSupportResult> mSupportData;
    /**
     * Built lazily and shared by both fetch methods. The user id and the page size of 10 are set
     * once, when it is created; later calls change only the page index.
     */
    private ReqCommonOne req;
    /**
     * Shared by both delete methods. The user id is set once, and cid and ctype are overwritten on
     * every call.
     */
    private ReqDelCommentSupHistory delCommentSupHistory;
    /**
     * Fixed in the constructor; it only decides which list bindPresenter loads first.
     */
    private boolean isComment;

    public UserCommentSupportPresenter(UserCommentSupportContract.View view, boolean isComment) {
        this.mView = view;
        this.isComment = isComment;
        this.mView.setPresenter(this);

    }

    @Override
    public void bindPresenter() {
        if (isComment) {
            requestCommentData(1);
        } else {
            requestSupportData(1);
        }
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List<GetUserCommentSupportResult> getCommentData() {
        return mCommentData;
    }

    @Override
    public void requestCommentData(final int index) {
        // The first call builds the request. Every later call, from either fetch method, reuses
        // it.
        if (req == null) {
            req = new ReqCommonOne();
            req.setUserid(BaseApplication.getInstance().getUserId_2());
            req.setPagesize(10);
        }
        // For example, requestCommentData(3) asks for the third page of 10 entries.
        req.setPageindex(index);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserCommentList(req, new SimpleArrayCallBack<>(mView,
                new ProcessArrayCallBack<GetUserCommentSupportResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetUserCommentSupportResult> result) {
                        // Replaces the stored page instead of adding to it, so after page 3
                        // arrives getCommentData returns only those entries.
                        mCommentData = result;
                        mView.updateView();
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult baseRes) {
                        // Runs only for page 1. A failed request shows the empty state, and the
                        // response's gift value is saved under the "UserCommentActivity" key
                        // whether the request succeeded or not.
                        if (index == 1) {
                            if (!baseRes.isSuccessRequest()) {
                                mView.showEmptyState();
                            }
                            SPUtils.getInstance().put("UserCommentActivity", baseRes.gift);
                        }
                    }
                }, true));

    }

    @Override
    public List<GetUserCommentSupportResult> getSupportData() {
        return mSupportData;
    }

    @Override
    public void requestSupportData(final int index) {
        if (req == null) {
            req = new ReqCommonOne();
            req.setUserid(BaseApplication.getInstance().getUserId_2());
            req.setPagesize(10);
        }
        req.setPageindex(index);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserSupportList(req, new SimpleArrayCallBack<>(mView,
                new ProcessArrayCallBack<GetUserCommentSupportResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetUserCommentSupportResult> result) {
                        mSupportData = result;
                        mView.updateView();
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                        // Same page 1 rule as for comments, but stored under
                        // "UserSupportActivity". The like list does not show an empty state on
                        // failure.
                        if (index == 1) {
                            SPUtils.getInstance().put("UserSupportActivity", baseArrayResult.gift);
                        }
                    }
                }, true));
    }

    @Override
    public void delCommentHistory(GetUserCommentSupportResult result) {
        // Built on the first delete from either method, with the user id taken from
        // AppUtils.getApp().
        if (delCommentSupHistory == null) {
            delCommentSupHistory = new ReqDelCommentSupHistory();
            delCommentSupHistory.setUserid(AppUtils.getApp().getUserId_2());
        }
        // Only the entry's cid and ctype change between deletes, so two calls in a row reuse the
        // same object.
        delCommentSupHistory.setCid(result.getCid());
        delCommentSupHistory.setCtype(result.getCtype());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delUserCommentHistory(
                delCommentSupHistory, new SimpleArrayCallBack<>(mView,
                        new ProcessArrayCallBack() {
                            @Override
                            public void onProcessResult(ArrayList arrayList) {

                            }

                            @Override
                            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                                if (baseArrayResult != null) {
                                    int state = baseArrayResult.state;
                                }
                            }

                        }
                )
        );
    }

    @Override
    public void delSupportHistory(GetUserCommentSupportResult result) {
        if (delCommentSupHistory == null) {
            delCommentSupHistory = new ReqDelCommentSupHistory();
            delCommentSupHistory.setUserid(AppUtils.getApp().getUserId_2());
        }
        // The cid and ctype of the like entry overwrite whatever the last delete left in the
        // shared request.
        delCommentSupHistory.setCid(result.getCid());
        delCommentSupHistory.setCtype(result.getCtype());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delUserSupportHistory(delCommentSupHistory,
                new SimpleArrayCallBack<>(mView,
                        new ProcessArrayCallBack() {
                            @Override
                            public void onProcessResult(ArrayList arrayList) {

                            }

                            @Override
                            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                                if (baseArrayResult != null) {
                                    int state = baseArrayResult.state;
                                }
                            }

                        }
                )
        );
    }

}
