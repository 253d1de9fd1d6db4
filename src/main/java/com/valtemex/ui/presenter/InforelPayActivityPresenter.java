/*
 * Pays for a posting in two steps: it asks the server for an order, then hands the first returned
 * record to the matching payment SDK. For Alipay, the order string is read from the record's
 * orderinfo field and paid on a background thread. The parsed status is then posted back to the
 * main thread for the view's listener. For WeChat, the whole record goes to WChatPayUtil.pay
 * together with the view. A missing or empty order reply counts as a failure for that payment
 * type.
 */
package com.valtemex.ui.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.valtemex.ui.contract.InforelPayActivityContract;

import java.util.ArrayList;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetInforelAlipayurl;
import cmj.baselibrary.data.request.ReqGetInforelWeixinpayurl;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.WChatPayUtil;

/**
 * 付费发布:向服务端下单,再调起支付宝(payType 1)或微信(payType 2),结果交给View
 */
public class InforelPayActivityPresenter implements InforelPayActivityContract.Presenter {
    /**
     * Payment type code passed to the listener for Alipay; WeChat uses
     * WChatPayUtil.PAY_TYPE_WECHAT.
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    private InforelPayActivityContract.View mView;

    public InforelPayActivityPresenter(InforelPayActivityContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public void requestAlipayData(ReqGetInforelAlipayurl req) {
        if (req == null) {
            req = mView.getInforelAliPay();
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelAlipayurl(req,
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
                    @Override
                    public void onProcessResult(ArrayList<Object> data) {
                        // With no order record no payment can start, so the view is told of an
                        // Alipay failure directly, without calling the SDK.
                        if (data == null || data.isEmpty()) {
                            mView.onPayFail(PAY_TYPE_ALIPAY);
                            return;
                        }
                        // The first record is converted to a fastjson JSONObject, whatever type it
                        // was parsed as, so its orderinfo field can be read by name.
                        alipay(((JSONObject) JSON.toJSON(data.get(0))).getString("orderinfo"));
                    }
                }));
    }

    /**
     * 在后台线程调起支付宝,结果串的resultStatus:9000成功,6001取消,其他失败
     */
    private void alipay(final String orderInfo) {
        // The view's context must be an Activity, since PayTask is built from it; any other
        // context makes this cast throw.
        final Activity activity = (Activity) mView.getContext();
        // A handler on the main looper makes the listener run on the UI thread, even though the
        // payment runs on another thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment ends, which is why it runs on this thread
                // and not on the caller's.
                String result = new PayTask(activity).pay(orderInfo);
                final String status = resultStatus(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have been detached while the payment was running; in that
                        // case the result is dropped.
                        if (mView == null) {
                            return;
                        }
                        if ("9000".equals(status)) {
                            mView.getListener().onPaySuccess(PAY_TYPE_ALIPAY);
                        } else if ("6001".equals(status)) {
                            mView.getListener().onPayCancel();
                        } else {
                            mView.getListener().onPayFail(PAY_TYPE_ALIPAY);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Splits the SDK result string on ';' and finds the part shaped resultStatus={...}, returning
     * what sits inside the braces. For example, resultStatus={9000};memo={} yields 9000. A null
     * string, or no matching part, gives null, which the caller treats as a failure.
     */
    private static String resultStatus(String result) {
        if (result == null) {
            return null;
        }
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                return part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
        return null;
    }

    @Override
    public void requestWeixinpayData(ReqGetInforelWeixinpayurl req) {
        if (req == null) {
            req = mView.getInforelWeixinPay();
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelWeixinpayurl(req,
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Object>() {
                    @Override
                    public void onProcessResult(ArrayList<Object> data) {
                        if (data == null || data.isEmpty()) {
                            // As with Alipay, an empty reply is reported as a WeChat failure
                            // without calling the SDK.
                            mView.onPayFail(WChatPayUtil.PAY_TYPE_WECHAT);
                            return;
                        }
                        // The record is converted to a JSONObject and passed whole; picking the
                        // fields the WeChat call needs is left to WChatPayUtil.
                        WChatPayUtil.pay(mView, (JSONObject) JSON.toJSON(data.get(0)));
                    }
                }));
    }
}
