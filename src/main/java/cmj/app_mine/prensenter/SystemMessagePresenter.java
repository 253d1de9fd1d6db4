/*
 * Loads the user's system messages ten per page into mData and refreshes the view. Every
 * first-page load stores the server's gift value under the "SystemMessageActivity" key, which
 * MinePresenter sends as notifylasttime when asking for notice counts. Deletion either clears all
 * messages or sends the selected message ids, then reloads page 1 on state 1.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.SystemMessageContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqDelSystemMsg;
import cmj.baselibrary.data.result.GetSystemMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemMessagePresenter implements SystemMessageContract.Presenter {
    private SystemMessageContract.View mView;
    private List<GetSystemMessageResult> mData;
    /**
     * Built on the first request with page size 10 and the current user id; later calls change
     * only the page index.
     */
    private ReqCommonOne req;

    public SystemMessagePresenter(SystemMessageContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestSystemMessageData(1);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List<GetSystemMessageResult> getSystemMessageData() {
        return mData;
    }

    @Override
    public void requestSystemMessageData(final int index) {
        if (req == null) {
            req = new ReqCommonOne();
            req.setUserid(BaseApplication.getInstance().getUserId_2());
            req.setPagesize(10);
        }
        req.setPageindex(index);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getSystemMessage(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetSystemMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetSystemMessageResult> data) {
                // Each response replaces the list with that page rather than appending.
                mData = data;
                mView.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Only the first page records the marker, so paging further does not change the
                // stored time.
                if (index == 1)
                    SPUtils.getInstance().put("SystemMessageActivity", result.gift);
            }
        }, true));
    }

    @Override
    public void delSystemMessage(boolean isDelAll, List<GetSystemMessageResult> mData) {
        // This local request shadows the paging field req, so deleting leaves the page request
        // untouched.
        ReqDelSystemMsg req = new ReqDelSystemMsg();
        req.userid = AppUtils.getApp().getUserId_2();
        if (isDelAll) {
            // Deleting everything sends isdelall 1 with no ids, and the list passed in is ignored.
            req.isdelall = 1;
        } else {
            StringBuilder builder = new StringBuilder();
            for (GetSystemMessageResult item : mData) {
                if (item.getSelect()) {
                    // Selected pids are joined with a comma after each one, and the trailing comma
                    // is kept. Pids 4 and 9 give "4,9,".
                    builder.append(item.getPid() + ",");
                }
            }
            if (builder.length() <= 0) {
                mView.showToastTips("请选择需要删除的消息");
                return;
            }
            req.isdelall = 0;
            req.ids = builder.toString();
        }
        // The delete request goes through ApiClient.getSystemMessage with the ReqDelSystemMsg.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getSystemMessage(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The list is reloaded from page 1 only on state 1.
                if (result.state == 1) {
                    requestSystemMessageData(1);
                }
            }
        }));
    }
}
