/*
 * Pays an order passed in the intent through Alipay or WeChat Pay, then reports the payment to the
 * shop backend. Confirming disables the button and asks the shop for payment parameters; Alipay's
 * result returns through mHandler and WeChat's through the WXPaySuccess local broadcast, and a
 * success from either leads to shopPayorder, which confirms with the server and finishes. The
 * WeChat receiver is registered in onCreate and removed in onDestroy, so it only fires while this
 * screen exists.
 */
package com.daltaria.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.alipay.sdk.demo.AlipayKey;
import com.daltaria.alipay.sdk.demo.PayResult;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.BeanGetOnlineshopAlipayurl;
import com.daltaria.requestbean.BeanGetOnlineshopOrderpay;
import com.daltaria.requestbean.BeanGetOnlineshopWXpayurl;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopAlipayurl;
import com.daltaria.responbean.GetOnlineshopOrderpay;
import com.daltaria.responbean.GetOnlineshopWxpayurl;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
/**
 * 订单支付（extra "OrderMessage"）：支付宝或微信。支付成功后向商城报 get.onlineshop.orderpay；
 * "way" 为 "打赏" 时再发 "打赏" 广播（extra url = "backurl"），页面据此刷新。
 */
public class ActivityPayOrder extends SlidingActivity implements View.OnClickListener {

    /**
     * Carried in the OrderMessage extra, which must be present since onCreate reads it without a
     * check; orderid and OrderPayPrice feed both the display and the requests.
     */
    public static class OrderMessage implements Serializable {
        public String orderid;
        public float OrderPayPrice;
        public String pbid;
    }

    private OrderMessage orderMessage;
    private RadioButton alipay;
    private TextView sure;
    /**
     * Created during field initialisation with this activity as context; it is registered with the
     * app id from each WeChat reply before sending.
     */
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        orderMessage = (OrderMessage) getIntent().getSerializableExtra("OrderMessage");
        ((TextView) findViewById(R.id.topTitle)).setText("订单支付");
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.orderid)).setText(orderMessage.orderid);
        ((TextView) findViewById(R.id.price)).setText("¥" + orderMessage.OrderPayPrice);
        alipay = (RadioButton) findViewById(R.id.alipay);
        // Alipay is the default; any other checked state means WeChat.
        alipay.setChecked(true);
        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(WXbroadcastReceiver, new IntentFilter("WXPaySuccess"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(WXbroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view, here the back button, closes the screen.
        if (v.getId() != R.id.sure) {
            finish();
            return;
        }
        // Disabled against repeat taps; it is re-enabled on a failed parameter reply, after the
        // Alipay result, or right after WeChat is launched.
        sure.setClickable(false);
        if (alipay.isChecked()) {
            BeanGetOnlineshopAlipayurl req = new BeanGetOnlineshopAlipayurl();
            req.userid = App.getInstance().getUser_2().userid;
            req.ordersid = orderMessage.orderid;
            req.total_fee = orderMessage.OrderPayPrice;
            App.getInstance().requestOnlineShopJsonData(req, new alipayListener(), null);
        } else {
            BeanGetOnlineshopWXpayurl req = new BeanGetOnlineshopWXpayurl();
            req.userid = App.getInstance().getUser_2().userid;
            req.ordersid = orderMessage.orderid;
            req.total_fee = orderMessage.OrderPayPrice;
            req.source = 2;
            App.getInstance().requestOnlineShopJsonData(req, new wxpayListener(), null);
        }
    }

    private class alipayListener implements Response.Listener<BaseBeanRsp<GetOnlineshopAlipayurl>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopAlipayurl> response) {
            // Needs a verified reply with at least one entry; only the first entry is used.
            if (!response.verification || response.data.size() == 0) {
                sure.setClickable(true);
                Toast.makeText(ActivityPayOrder.this, "获取支付信息失败", Toast.LENGTH_SHORT).show();
                return;
            }
            GetOnlineshopAlipayurl bean = response.data.get(0);
            // AlipayKey builds the order string from the reply's fields, and pay receives it with
            // the key and mHandler, where the result arrives.
            String orderInfo = AlipayKey.getOrderInfo(bean.subject, bean.body, bean.total_fee, bean.notify_url,
                    bean.partner, bean.seller, bean.out_trade_no);
            AlipayKey.pay(ActivityPayOrder.this, orderInfo, bean.privateKey + "", mHandler);
        }
    }

    private class wxpayListener implements Response.Listener<BaseBeanRsp<GetOnlineshopWxpayurl>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopWxpayurl> response) {
            if (!response.verification || response.data.size() == 0) {
                sure.setClickable(true);
                Toast.makeText(ActivityPayOrder.this, "获取支付信息失败", Toast.LENGTH_SHORT).show();
                return;
            }
            GetOnlineshopWxpayurl bean = response.data.get(0);
            PayReq req = new PayReq();
            // The reply's partner is used as the app id and its seller as the partner id.
            req.appId = bean.partner;
            req.partnerId = bean.seller;
            req.prepayId = bean.prepayid;
            req.packageValue = "Sign=WXPay";
            req.nonceStr = bean.noncestr;
            req.timeStamp = bean.timestamp;
            req.sign = bean.sign;
            msgApi.registerApp(bean.partner);
            msgApi.sendReq(req);
            // Re-enabled at once because WeChat's outcome arrives later through the broadcast
            // receiver.
            sure.setClickable(true);
        }
    }

    // 微信支付结果由 WXPayEntryActivity 以 "WXPaySuccess" 本地广播回来,其他应用发不进来
    private BroadcastReceiver WXbroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any WXPaySuccess broadcast is taken as success and reported with paycode 1; the
            // intent's content is not read.
            shopPayorder(1);
        }
    };

    // 处理支付宝的返回结果
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            sure.setClickable(true);
            // Only status 9000 reports the payment to the shop; 8000, 6001 and all other statuses
            // just show a toast.
            String resultStatus = new PayResult((String) msg.obj).getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                shopPayorder(0);
            } else if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(ActivityPayOrder.this, "正在处理中", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(resultStatus, "6001")) {
                Toast.makeText(ActivityPayOrder.this, "您取消了支付", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ActivityPayOrder.this, "订单支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * @param paycode 0 支付宝，1 微信
     */
    private void shopPayorder(int paycode) {
        BeanGetOnlineshopOrderpay req = new BeanGetOnlineshopOrderpay();
        req.userid = App.getInstance().getUser_2().userid;
        req.orderid = orderMessage.orderid;
        req.paycode = paycode;
        req.payfee = orderMessage.OrderPayPrice;
        App.getInstance().requestOnlineShopJsonData(req, new Response.Listener<BaseBeanRsp<GetOnlineshopOrderpay>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetOnlineshopOrderpay> response) {
                // Success needs a verified reply whose first entry has state above 0; otherwise
                // that entry's msg, or a generic text for an empty list, is shown and the screen
                // stays open.
                if (response.verification && response.data.size() > 0 && response.data.get(0).state > 0) {
                    Toast.makeText(ActivityPayOrder.this, "支付成功", Toast.LENGTH_SHORT).show();
                    if ("打赏".equals(getIntent().getStringExtra("way"))) {
                        Intent intent = new Intent("打赏");
                        intent.putExtra("url", getIntent().getStringExtra("backurl"));
                        // Sent through the context's sendBroadcast, not LocalBroadcastManager, so
                        // receivers must register through a context to get it.
                        sendBroadcast(intent);
                    }
                    finish();
                } else {
                    Toast.makeText(ActivityPayOrder.this, response.data.size() > 0 ? response.data.get(0).msg : "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }
}
