/*
 * Sends a refund request for a gold order with the user id, order id and reason code. On success
 * it shows the server's message.
 */
package cmj.app_mine.prensenter;

import com.alibaba.fastjson.JSONObject;

import cmj.app_mine.contract.MineGoldOrderRefundContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 金币订单退款申请:remark为所选退款原因
 */
public class MineGoldOrderRefundPresenter implements MineGoldOrderRefundContract.Presenter {
    private MineGoldOrderRefundContract.View mView;

    public MineGoldOrderRefundPresenter(MineGoldOrderRefundContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void refundOrder(String userid, String orderId, int remark) {
        JSONObject req = new JSONObject();
        req.put("userid", userid);
        req.put("orderid", orderId);
        // remark is an int and is sent as a JSON number.
        req.put("remark", remark);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).refundGoldOrder(req.toJSONString(), new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            // Handles the envelope rather than the data, so the server's msg can be shown;
            // onProcessResult is left empty.
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Non-success envelopes cause no view call here.
                if (result.isSuccessRequest()) mView.showResult(result.msg);
            }
        }, true));
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
