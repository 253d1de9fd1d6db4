/*
 * Builds an order string of quoted key="value" pairs, signs it with RSA and appends the
 * URL-encoded signature and the sign type. It then runs the payment on a worker thread and posts
 * the raw result string to a Handler. The caller supplies every order field and the private key.
 */
package com.daltaria.alipay.sdk.demo;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;

/**
 * 支付宝移动支付（mobile.securitypay.pay）的订单串：参数都取自服务器返回的支付信息
 */
public class AlipayKey {

    public static String getOrderInfo(String subject, String body, String price, String notifyUrl,
                                      String partner, String seller, String tradeNo) {
        // The fields are joined in a fixed order, and the signature covers exactly this string, so
        // it must not change between signing and paying.
        return "partner=\"" + partner + "\""
                + "&seller_id=\"" + seller + "\""
                + "&out_trade_no=\"" + tradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * 给订单串签名后在后台线程调起支付宝；PayTask.pay 的结果串以 what 1 发给 handler
     */
    public static void pay(final Activity activity, String orderInfo, String privateKey, final Handler handler) {
        // Signs only the bare order string. The sign_type part is appended afterwards and is not
        // covered by the signature.
        String sign = SignUtils.sign(orderInfo, privateKey);
        try {
            // URL-encodes the Base64 signature so characters such as + and / pass through as form
            // data. If encoding throws, the raw signature is kept.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String info = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment flow ends, so it runs off the main thread.
                // The result reaches the handler's thread as the message obj, with what set to 1.
                String result = new PayTask(activity).pay(info);
                handler.sendMessage(handler.obtainMessage(1, result));
            }
        }).start();
    }
}
