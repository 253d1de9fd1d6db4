/*
 * Drives the "mine" screen. bindPresenter builds the notice-count request from the logged-in user
 * and the last-seen times stored in SPUtils, refreshes the user's data, and then requests notice
 * counts. Counts land in mNoticeData and the view is told to redraw. Also supplies the fixed menu
 * list, clears image and downloaded-image caches, and handles third-party login without leaving
 * the screen.
 */
package cmj.app_mine.prensenter;

import android.content.Context;
import android.os.Environment;

import cmj.app_mine.R;
import cmj.app_mine.contract.MineContract;
import cmj.app_mine.data.MineData;
import cmj.app_mine.util.LoginTimeUtil;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetUserNoticeNum;
import cmj.baselibrary.data.request.ReqOtherLogin;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.FileUtils;
import cmj.baselibrary.util.GlideCacheUtil;
import cmj.baselibrary.util.SPUtils;
import cmj.baselibrary.weight.web.DownloadWebImgTask;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter implements MineContract.Presenter {
    private Context context;
    private MineContract.View mView;
    private List<MineData> mMineData;
    private GetUserNoticeNumResult mNoticeData;
    /**
     * Created in bindPresenter and reused by updateMessageNotice, so bindPresenter has to run
     * first or a null request is passed.
     */
    private ReqGetUserNoticeNum req;

    public MinePresenter(Context context, MineContract.View mView) {
        this.context = context;
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        req = new ReqGetUserNoticeNum();
        // The user id and last-seen times are only filled in for a logged-in user. Each time is
        // read from an SPUtils key named after a screen, for example "SystemMessageActivity",
        // which SystemMessagePresenter writes.
        if (BaseApplication.getInstance().isLogin()) {
            GetMemberMessageResult messageResult = BaseApplication.getInstance().getUserData();
            req.userid = messageResult.getUserid();
            if (SPUtils.getInstance().contains("SystemMessageActivity"))
                req.notifylasttime = SPUtils.getInstance().getString("SystemMessageActivity");
            if (SPUtils.getInstance().contains("UserCommentActivity"))
                req.commentlasttime = SPUtils.getInstance().getString("UserCommentActivity");
            if (SPUtils.getInstance().contains("UserSupportActivity"))
                req.supportlasttime = SPUtils.getInstance().getString("UserSupportActivity");
            // The JSON body is built by concatenation with the id unquoted. An id of 42 gives
            // {"userid":42}.
            ApiClient.getApiClientInstance(context).getUserData("{\"userid\":" + BaseApplication.getInstance().getUserId_2() + "}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMemberMessageResult>() {
                @Override
                public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                    BaseApplication.getInstance().setUserData(data.get(0));
                    mView.updateLoginState(true);
                }
            }));
        }
        // Runs whether or not the user is logged in. When logged out, the request carries no user
        // id or times.
        updateMessageNotice();

    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List<MineData> getMineListData() {
        // Built once on first call, so the cache-size text in the third entry reflects the size at
        // that moment; later calls return the same list.
        if (mMineData == null) {
            mMineData = new ArrayList<>();
            mMineData.add(new MineData("我的订单", "", R.drawable.w_dingdan));
            mMineData.add(new MineData("我的问政", "", R.drawable.wo_wenzheng));
            mMineData.add(new MineData("清除缓存", GlideCacheUtil.getInstance().getCacheSize(BaseApplication.getInstance()), R.drawable.w_huancun));
            mMineData.add(new MineData("联系我们", "", R.drawable.w_dianhua));
            mMineData.add(new MineData("系统设置", "", R.drawable.w_xitong));
        }
        return mMineData;
    }

    @Override
    public void clearCache() {
        GlideCacheUtil.getInstance().clearImageAllCache(BaseApplication.getInstance());
        // Deletes the contents of the download folder under external storage at /sqrb/ plus
        // DownloadWebImgTask.location, in addition to the Glide cache above.
        FileUtils.deleteAllInDir(Environment.getExternalStorageDirectory() + "/sqrb/" + DownloadWebImgTask.location);
    }

    /**
     * Same request as LoginPresenter's third-party login, but on success it only marks the view
     * logged in instead of finishing an Activity.
     */
    @Override
    public void goOtherLogin(OtherLoginMessage message) {
        ReqOtherLogin request = new ReqOtherLogin();
        request.setApp(message.getApp());
        request.setOpenid(message.getOpenid());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).goOtherLogin(request, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                BaseApplication.getInstance().setUserData(data.get(0));
                LoginTimeUtil.saveLoginTime();
                mView.updateLoginState(true);
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (!result.isSuccessRequest()) {
                    mView.goBindingPhone();
                }
            }
        }));
    }

    @Override
    public GetUserNoticeNumResult getUserNoticeData() {
        // Null until the first notice-count response arrives.
        return mNoticeData;
    }

    @Override
    public void updateMessageNotice() {
        ApiClient.getApiClientInstance(context).getUserNotice(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetUserNoticeNumResult>() {
            @Override
            public void onProcessResult(ArrayList<GetUserNoticeNumResult> data) {
                // Keeps the first record, then updateMineView lets the view read it back through
                // getUserNoticeData.
                mNoticeData = data.get(0);
                mView.updateMineView();
            }
        }, true));
    }
}
