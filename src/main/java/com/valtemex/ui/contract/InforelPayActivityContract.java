/*
 * Contract for paid posting. The view supplies the order request for either payment method. As a
 * PayResultListener, it also receives the success, cancel or failure outcome.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqGetInforelAlipayurl;
import cmj.baselibrary.data.request.ReqGetInforelWeixinpayurl;

/**
 * 付费发布的支付
 */
public interface InforelPayActivityContract {

    interface View extends BaseView<Presenter>, PayResultListener {
        ReqGetInforelAlipayurl getInforelAliPay();

        ReqGetInforelWeixinpayurl getInforelWeixinPay();
    }

    interface Presenter extends BasePresenter {
        /**
         * 请求为空时向View取
         */
        void requestAlipayData(ReqGetInforelAlipayurl req);

        /**
         * Same rule as the Alipay request: a null request is taken from the view.
         */
        void requestWeixinpayData(ReqGetInforelWeixinpayurl req);
    }
}
