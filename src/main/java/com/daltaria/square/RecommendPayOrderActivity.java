/*
 * Pays an order passed in as a serialized GetOrderCreatRsp. The sure button first asks the server
 * for payment parameters, then builds the Alipay order string from them and starts payment; the
 * result arrives in mHandler. Status 9000 triggers a confirmation request, and only a confirmed
 * state of 1 opens the success page. Statuses 6001 and 8000 only show a toast, and any other
 * status opens the failure page. The sure button stays disabled from the tap until a result or a
 * failed parameter fetch, which keeps one payment in flight at a time.
 */
package com.daltaria.square;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.BaseConstant;
import com.daltaria.R;
import com.daltaria.alipay.sdk.demo.AlipayKey;
import com.daltaria.alipay.sdk.demo.PayResult;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.GetOrderPayReq;
import com.daltaria.requestbean.TbPayuriReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOrderCreatRsp;
import com.daltaria.responbean.SmsSendcodeRsp;
import com.daltaria.responbean.TbPayuriRsp;

/**
 * 团购订单支付（SQUAREPAYORDER_ID 为订单，可带 "ProductName"）：支付宝（get.tb.payuri 取支付信息），
 * 成功后 get.order.pay，再进支付成功页；失败进支付失败页
 */
public class RecommendPayOrderActivity extends SlidingActivity implements View.OnClickListener {

    private GetOrderCreatRsp order;
    private TextView sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_pay_order);
        // The order object must be present in the intent, since every later request and both
        // result pages read from it.
        order = (GetOrderCreatRsp) getIntent().getSerializableExtra(BaseConstant.SQUAREPAYORDER_ID);
        ((TextView) findViewById(R.id.topTitle)).setText("订单支付");
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.productName)).setText(getIntent().getStringExtra("ProductName"));
        ((TextView) findViewById(R.id.orderid)).setText("订单号：" + order.orderid);
        ((TextView) findViewById(R.id.amount)).setText("¥" + order.orderamount);
        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.sure) {
            finish();
            return;
        }
        // Disabled so repeated taps cannot start several payments. It is re-enabled on a failed
        // fetch and in mHandler.
        sure.setClickable(false);
        TbPayuriReq req = new TbPayuriReq();
        req.userid = App.getInstance().getUser_2().userid;
        req.ordersid = order.orderid;
        req.total_fee = order.orderamount;
        App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<TbPayuriRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<TbPayuriRsp> response) {
                if (!response.verification || response.data.size() == 0) {
                    sure.setClickable(true);
                    Toast.makeText(RecommendPayOrderActivity.this, "获取支付信息失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                TbPayuriRsp bean = response.data.get(0);
                String orderInfo = AlipayKey.getOrderInfo(bean.subject, bean.body, bean.total_fee, bean.notify_url,
                        bean.partner, bean.seller, bean.out_trade_no);
                // mHandler is passed along so the payment result comes back through it;
                // handleMessage reads msg.obj as the result string.
                AlipayKey.pay(RecommendPayOrderActivity.this, orderInfo, String.valueOf(bean.privateKey), mHandler);
            }
        }, null);
    }

    // 处理支付宝的返回结果
    private Handler mHandler = new Handler() {
        // The field is created while the activity is constructed on the main thread, so this
        // handler runs on the main looper and may update views.
        public void handleMessage(Message msg) {
            sure.setClickable(true);
            String resultStatus = new PayResult((String) msg.obj).getResultStatus();
            // 9000 is the only status that leads to a server confirmation. The fee sent is the
            // order amount from the intent, and the source is fixed to Alipay.
            if (TextUtils.equals(resultStatus, "9000")) {
                GetOrderPayReq orderPay = new GetOrderPayReq();
                orderPay.userid = App.getInstance().getUser_2().userid;
                orderPay.orderid = order.orderid;
                orderPay.payfee = order.orderamount;
                orderPay.source = "Alipay";
                App.getInstance().requestJsonData(orderPay, new Response.Listener<BaseBeanRsp<SmsSendcodeRsp>>() {
                    @Override
                    public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
                        // Success needs a verified reply whose first item has state exactly 1. Any
                        // other state opens the failure page.
                        boolean ok = response.verification && response.data.size() > 0 && response.data.get(0).state == 1;
                        result(ok);
                    }
                }, null);
            } else if (TextUtils.equals(resultStatus, "6001")) {
                Toast.makeText(RecommendPayOrderActivity.this, "您取消了支付", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(RecommendPayOrderActivity.this, "正在处理中", Toast.LENGTH_SHORT).show();
            } else {
                // Any status other than the three handled above is treated as a failed payment.
                result(false);
            }
        }
    };

    private void result(boolean ok) {
        // The same order object is forwarded so the result page can show its id and amount.
        // Finishing here keeps the back button from returning to this payment screen.
        Intent intent = new Intent(this, ok ? RecommendPaySuccessActivity.class : RecommendPayFailActivity.class);
        intent.putExtra(BaseConstant.SQUAREPAYORDER_ID, order);
        startActivity(intent);
        finish();
    }
}
