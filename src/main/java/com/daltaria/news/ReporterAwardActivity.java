/*
 * Lets the user tip a reporter: the screen shows the reporter's name and avatar, offers fixed
 * amounts or a typed amount up to 200, and pays through Alipay or WeChat Pay depending on the
 * checked radio button. A tap on the confirm button validates the amount, and sure() asks the
 * server for payment parameters, choosing the read-article endpoints when a success URL was passed
 * in and the reporter endpoints otherwise. The Alipay path signs the returned order and runs the
 * SDK on a worker thread, posting the result to mHandler; the WeChat path signs a PayReq and waits
 * for a local "WXPaySuccess" broadcast. Either success calls shopPayorder, which reports the
 * payment under the same order id built from orderTime, and its listener then opens the result
 * screen or broadcasts the success URL.
 */
package com.daltaria.news;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.ReporterAwardAdapter;
import com.daltaria.alipay.sdk.demo.AlipayKey;
import com.daltaria.alipay.sdk.demo.MD5;
import com.daltaria.alipay.sdk.demo.PayResult;
import com.daltaria.alipay.sdk.demo.SignUtils;
import com.daltaria.network.GetData;
import com.daltaria.requestbean.BeanGetOnlineshopOrderpay;
import com.daltaria.requestbean.BeanGetReadAlipayurl;
import com.daltaria.requestbean.BeanGetReadWxPayurl;
import com.daltaria.requestbean.BeanGetReporterAlipayurl;
import com.daltaria.requestbean.BeanGetReporterWXpayurl;
import com.daltaria.requestbean.BeanSetRewardPay;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopAlipayurl;
import com.daltaria.responbean.GetOnlineshopOrderpay;
import com.daltaria.responbean.GetOnlineshopWxpayurl;
import com.daltaria.responbean.SetRewardPay;
import com.daltaria.tools.GlideTools;
import com.daltaria.view.LoadingPopPoint;
import com.daltaria.view.NoScrollGridView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 记者打赏
 * */
public class ReporterAwardActivity extends Activity implements View.OnClickListener {
	/**
	 * Confirm button; sure() makes it unclickable while a payment is in progress, and the Alipay
	 * result handler or the WeChat broadcast receiver makes it clickable again.
	 */
	private TextView sure;
	int reporterid;
	String reporterhead;
	String reportername;
	private RadioButton rb0, rb1;
	/**
	 * Amount sent to the server in every request; starts at 1 to match the first grid cell, is set
	 * by grid taps and is overwritten from the text field when isother is true.
	 */
	float rewardmoney = 1;// 钱数
	private LinearLayout othermoney;
	/**
	 * True after the last grid cell is picked; onClick then reads the amount from the money field
	 * instead of keeping the preset in rewardmoney.
	 */
	boolean isother;// 其它金额
	private EditText money;
	String backurl;
	/**
	 * Set once per sure() call; both the payment request and shopPayorder build the order id from
	 * userid, reporterid and this value, so they refer to the same order only while it is
	 * unchanged.
	 */
	long orderTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reporter_award);
		// A missing extra leaves reporterid at 0, which sure() refuses with a toast instead of
		// sending a request.
		reporterid = getIntent().getIntExtra("reporterid", 0);
		reporterhead = getIntent().getStringExtra("reporterhead");
		reportername = getIntent().getStringExtra("reportername");
		// When this URL is longer than one character, the article-reading endpoints are used for
		// both the payment request and the confirmation, and on success the URL is broadcast back.
		backurl = getIntent().getStringExtra("succesUrl");
		sure = (TextView) findViewById(R.id.sure);
		RadioGroup group = (RadioGroup) this.findViewById(R.id.radioGroup);
		rb1 = (RadioButton) findViewById(R.id.rb1);
		rb0 = (RadioButton) findViewById(R.id.rb0);
		othermoney = (LinearLayout) findViewById(R.id.other_money);
		money = (EditText) findViewById(R.id.money);
		NoScrollGridView gridView = (NoScrollGridView) findViewById(R.id.gridView);
		TextView name = (TextView) findViewById(R.id.name);
		ImageView head = (ImageView) findViewById(R.id.head);
		TextView back = (TextView) findViewById(R.id.back);
		TextView other = (TextView) findViewById(R.id.other);
		loadingBtn = (LoadingPopPoint) findViewById(R.id.loadingBtn);
		back.setOnClickListener(this);
		other.setOnClickListener(this);
		sure.setOnClickListener(this);
		name.setText(reportername);
		GlideTools.GlideRound(reporterhead, head, R.drawable.photo);
		// Labels for the six grid cells; positions 0 to 4 match the amounts set in the click
		// switch below, and position 5 opens the custom-amount field.
		final String[] s = { "1", "5", "8", "18", "68", "其它" };
		final List<String> lists = new ArrayList<String>();
		List<String> list = Arrays.asList(s);
		adapter = new ReporterAwardAdapter(list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.refreshdate(position);
				// The custom-amount row is shown only for the last cell; INVISIBLE keeps its space
				// in the layout while hidden.
				othermoney.setVisibility((position == 5) ? View.VISIBLE
						: View.INVISIBLE);
				switch (position) {
				case 0:
					rewardmoney = 1;
					isother = false;
					break;
				case 1:
					rewardmoney = 5;
					isother = false;
					break;
				case 2:
					rewardmoney = 8;
					isother = false;
					break;
				case 3:
					rewardmoney = 18;
					isother = false;
					break;
				case 4:
					rewardmoney = 68;
					isother = false;
					break;
				// Clears any earlier typed amount; rewardmoney keeps the previous preset until
				// onClick parses the field.
				case 5:
					money.setText("");
					isother = true;
					break;
				}
			}
		});

	}
	private LoadingPopPoint loadingBtn;
	private ReporterAwardAdapter adapter;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.sure:
			// Custom amounts must be non-empty, not "0", at most 200 and without a leading zero,
			// so "150" passes and becomes 150.0, while "201" or "05" shows the error toast and
			// sends nothing.
			if (isother) {
				if (money.getText().toString().equals("0")
						|| money.getText().toString().equals("")
						|| Integer.parseInt(money.getText().toString()) > 200) {
					Toast.makeText(this, "输入金额有误！", Toast.LENGTH_SHORT).show();
					break;
				}
				if (money.getText().toString().substring(0, 1).equals("0")) {
					Toast.makeText(this, "输入金额有误！", Toast.LENGTH_SHORT).show();
					break;
				}
				rewardmoney = Float.parseFloat(money.getText().toString());
			}
			Log.e("CD", rewardmoney + "");
			sure();
			break;
		case R.id.other:
			startActivity(new Intent(this, MyAwardActivity.class));
			break;
		}

	}

	void sure() {
		if (reporterid == 0)
			Toast.makeText(this, "支付信息有误~", Toast.LENGTH_SHORT).show();
		else {
			// The loader stays up and the button stays disabled until the payment client reports
			// back or a server listener hides the loader.
			loadingBtn.setVisibility(View.VISIBLE);
			sure.setClickable(false);
			orderTime = System.currentTimeMillis();
			// With a success URL the read beans also carry poetryid and source 1 and go through
			// requestOnlineShopJsonData; without it the reporter beans go through requestJsonData.
			// In both cases a checked rb0 selects Alipay and anything else selects WeChat Pay.
			if (backurl != null && backurl.length() > 1) {
				if (rb0.isChecked()) {
					BeanGetReadAlipayurl tbPayuri = new BeanGetReadAlipayurl();
					tbPayuri.userid = App.getInstance().getUser_2().userid;
					tbPayuri.ordersid = App.getInstance().getUser_2().userid
							+ reporterid + orderTime;
					tbPayuri.poetryid = reporterid;
					tbPayuri.total_fee = rewardmoney;
					tbPayuri.source = 1;
					App.getInstance().requestOnlineShopJsonData(tbPayuri,
							new payListener(), null);
				} else {
					BeanGetReadWxPayurl wxPayuri = new BeanGetReadWxPayurl();
					wxPayuri.userid = App.getInstance().getUser_2().userid;
					wxPayuri.ordersid = App.getInstance().getUser_2().userid
							+ reporterid + orderTime;
					wxPayuri.poetryid = reporterid;
					wxPayuri.total_fee = rewardmoney;
					wxPayuri.source = 1;
					App.getInstance().requestOnlineShopJsonData(wxPayuri,
							new wxpayListener(), null);
				}

			} else {
				if (rb0.isChecked()) {
					BeanGetReporterAlipayurl tbPayuri = new BeanGetReporterAlipayurl();
					tbPayuri.userid = App.getInstance().getUser_2().userid;
					tbPayuri.ordersid = App.getInstance().getUser_2().userid
							+ reporterid + orderTime;
					tbPayuri.total_fee = rewardmoney;
					App.getInstance().requestJsonData(tbPayuri,
							new payListener(), null);
				} else {
					BeanGetReporterWXpayurl wxPayuri = new BeanGetReporterWXpayurl();
					wxPayuri.userid = App.getInstance().getUser_2().userid;
					wxPayuri.ordersid = App.getInstance().getUser_2().userid
							+ reporterid + orderTime;
					wxPayuri.total_fee = rewardmoney;
					App.getInstance().requestJsonData(wxPayuri,
							new wxpayListener(), null);
				}
			}
		}
	}

	/**
	 * Turns the server's Alipay order fields into a signed order string and hands it to the Alipay
	 * SDK. A response that fails verification, or any exception while building the order, opens
	 * the result screen with payresout false.
	 */
	class payListener implements Response.Listener<BaseBeanRsp<GetOnlineshopAlipayurl>> {
		@Override
		public void onResponse(BaseBeanRsp<GetOnlineshopAlipayurl> response) {
			try {
				if (response.verification) {
					GetOnlineshopAlipayurl payuriBean = response.data.get(0);
					final String orderInfo = AlipayKey.getOrderInfo(
							payuriBean.subject, payuriBean.body,
							payuriBean.total_fee, payuriBean.notify_url,
							payuriBean.partner, payuriBean.seller,
							payuriBean.out_trade_no);
					// Signs with the private key taken from the response; the signature is
					// URL-encoded, placed in quotes after the order fields and followed by the
					// sign type.
					String sign = SignUtils.sign(orderInfo, payuriBean.privateKey + "");
					try {
						sign = URLEncoder.encode(sign, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					final String info = orderInfo + "&sign=\"" + sign + "\"&"
							+ AlipayKey.getSignType();
					// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread
					// and only posts its result string to mHandler with what set to 1.
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							PayTask alipay = new PayTask(
									ReporterAwardActivity.this);
							String result = alipay.pay(info);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				} else {
					Intent intent = new Intent(ReporterAwardActivity.this,
							ReporterAwardResoultActivity.class);
					intent.putExtra("payresout", false);
					startActivity(intent);
					Toast.makeText(ReporterAwardActivity.this,
							response.total + "", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Intent intent = new Intent(ReporterAwardActivity.this,
						ReporterAwardResoultActivity.class);
				intent.putExtra("payresout", false);
				startActivity(intent);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies the server's WeChat Pay parameters into the fields read by genPayReq, then builds,
	 * signs and sends a PayReq to the WeChat app. Failure handling matches payListener.
	 */
	class wxpayListener
			implements Response.Listener<BaseBeanRsp<GetOnlineshopWxpayurl>> {
		@Override
		public void onResponse(BaseBeanRsp<GetOnlineshopWxpayurl> response) {
			try {
				if (response.verification) {
					GetOnlineshopWxpayurl wxpayuriBean = response.data.get(0);
					app_ID = wxpayuriBean.partner;
					// Stores the app id in a static shared with other classes, so code that later
					// reads GetData.APP_ID sees the id of this payment.
					GetData.APP_ID = app_ID;
					mch_ID = wxpayuriBean.seller;
					api_KEY = wxpayuriBean.privateKey;
					prepayId = wxpayuriBean.prepayid;
					nonceStr = wxpayuriBean.noncestr;
					timesTamp = wxpayuriBean.timestamp;
					// Fresh request and log buffer for each payment; genAppSign appends to sb and
					// genPayReq fills req, so both must exist before genPayReq runs.
					req = new PayReq();
					sb = new StringBuffer();
					msgApi.registerApp(app_ID);
					genPayReq();
					sendPayReq();
				} else {
					Intent intent = new Intent(ReporterAwardActivity.this,
							ReporterAwardResoultActivity.class);
					intent.putExtra("payresout", false);
					startActivity(intent);
					Toast.makeText(ReporterAwardActivity.this,
							response.total + "", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Intent intent = new Intent(ReporterAwardActivity.this,
						ReporterAwardResoultActivity.class);
				intent.putExtra("payresout", false);
				startActivity(intent);
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver reacts to any intent with this action and reads no extras from it.
		IntentFilter WXfilter = new IntentFilter();
		WXfilter.addAction("WXPaySuccess");
		// A local broadcast, so no other app can report a payment; registered once however often
		// the screen resumes.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(WXbroadcastReceiver);
		LocalBroadcastManager.getInstance(this).registerReceiver(WXbroadcastReceiver, WXfilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onResume, so the receiver does not outlive the activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(WXbroadcastReceiver);
	}

	/**
	 * Reports a completed payment to the server, choosing the same endpoint family as sure() by
	 * backurl; paycode is "Alipay" or "weixinpay" depending on the caller. The bill or order id is
	 * rebuilt from userid, reporterid and orderTime so that it matches the id sent with the
	 * payment request.
	 */
	private void shopPayorder(String paycode) {
		if (backurl != null && backurl.length() > 1) {
			BeanSetRewardPay rewardPay = new BeanSetRewardPay();
			rewardPay.userid = App.getInstance().getUser_2().userid;
			rewardPay.billid = App.getInstance().getUser_2().userid + reporterid
					+ orderTime;
			rewardPay.paymoney = rewardmoney;
			rewardPay.payment = paycode;
			rewardPay.pbid = reporterid;
			App.getInstance().requestJsonData(rewardPay, new rewardPayListener(),
					null);
		} else {
			BeanGetOnlineshopOrderpay orderPay = new BeanGetOnlineshopOrderpay();
			orderPay.userid = App.getInstance().getUser_2().userid;
			orderPay.orderid = App.getInstance().getUser_2().userid
					+ reporterid + orderTime;
			orderPay.payfee = rewardmoney;
			orderPay.paycode=paycode;
			App.getInstance().requestOnlineShopJsonData(orderPay,
					new shopOrderPayListener(), null);
		}

	}

	/**
	 * States 0 and 1 both count as paid: the loader is hidden, the result screen opens with
	 * payresout true and this activity finishes. Any other state shows the server's msg in a
	 * toast.
	 */
	class shopOrderPayListener
			implements Response.Listener<BaseBeanRsp<GetOnlineshopOrderpay>> {
		@Override
		public void onResponse(BaseBeanRsp<GetOnlineshopOrderpay> list) {
			if (list.verification) {
				if (list.data.get(0).state == 0 || list.data.get(0).state == 1) {
					if (loadingBtn.getVisibility() == View.VISIBLE) {
						loadingBtn.setVisibility(View.GONE);
					}
					Intent intent = new Intent(ReporterAwardActivity.this,
							ReporterAwardResoultActivity.class);
					intent.putExtra("payresout", true);
					startActivity(intent);
					finish();
					setResult(0);
				} else {
					Toast.makeText(ReporterAwardActivity.this,
							list.data.get(0).msg, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Handles confirmations on the read-article path. The loader is hidden on every response; only
	 * a verified, non-empty list whose first item has state 1 sends an app-wide broadcast with
	 * action "打赏" carrying backurl and then finishes.
	 */
	private class rewardPayListener implements Response.Listener<BaseBeanRsp<SetRewardPay>> {

		@Override
		public void onResponse(BaseBeanRsp<SetRewardPay> response) {
			loadingBtn.setVisibility(View.GONE);
			if (response.verification && response.data != null
					&& response.data.size() > 0) {
				SetRewardPay setRewardPay = response.data.get(0);
				if (setRewardPay.state == 1) {
					Intent intent = new Intent("打赏");
					intent.putExtra("url", backurl);
					sendBroadcast(intent);
					finish();
				}
			}
		}

	}

	/**
	 * Filled from the WeChat Pay response in wxpayListener and read by genPayReq and genAppSign.
	 */
	String app_ID;// appID
	String mch_ID;// 商户号
	String api_KEY;// 密钥
	String prepayId;// 预支付订单
	String nonceStr;
	String timesTamp;
	PayReq req;// 生成的订单信息
	StringBuffer sb;// 签名信息
	/**
	 * Created once with the activity and no app id; registerApp is called with the server's app id
	 * before each request is sent.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	// 生成微信支付签名
	private String genAppSign(List<NameValuePair> params) {
		// Joins the parameters as name=value& in list order, appends key= and api_KEY, then
		// returns the upper-case MD5 digest. With only appid A and noncestr N, the signed text
		// would be "appid=A&noncestr=N&key=K". This local sb shadows the field, which only
		// collects the signed text.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");

		sb.append(api_KEY);

		this.sb.append("sign str\n" + sb.toString() + "\n\n");
		String appSign = MD5.getMessageDigest(sb.toString().getBytes())
				.toUpperCase();
		Log.e("orion", appSign);
		return appSign;
	}

	private void genPayReq() {
		req.appId = app_ID;
		req.partnerId = mch_ID;
		req.prepayId = prepayId;
		// Fixed package value; it is also one of the signed parameters, so the signature covers
		// it.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonceStr;
		req.timeStamp = timesTamp;
		// Parameters are added in ascending name order, so the signed string lists them
		// alphabetically.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		req.sign = genAppSign(signParams);
	}

	// 发送微信支付订单信息
	private void sendPayReq() {
		// Registers again with the current app id before sending; sendReq only starts the WeChat
		// flow, and this screen continues when the WXPaySuccess broadcast reaches
		// WXbroadcastReceiver.
		msgApi.registerApp(app_ID);
		msgApi.sendReq(req);
	}

	private BroadcastReceiver WXbroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any matching local broadcast re-enables the confirm button and confirms the payment
			// with paycode "weixinpay"; the loader stays up until the confirmation listener hides
			// it.
			sure.setClickable(true);
			if (intent != null) {
				shopPayorder("weixinpay");
			} else {
				loadingBtn.setVisibility(View.GONE);
			}

		}
	};

	// 处理支付宝的返回结果
	private Handler mHandler = new Handler() {
		// Created on the main thread together with the activity, so handleMessage runs on the UI
		// thread and may touch views for results posted from the Alipay worker thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PayResult resultObj = new PayResult((String) msg.obj);
				String resultStatus = resultObj.getResultStatus();
				sure.setClickable(true);
				// Only status 9000 goes on to shopPayorder; every other status hides the loader,
				// some also show a toast, and 4000 and 6002 also open the result screen with
				// payresout false. Unlisted statuses only hide the loader.
				if (TextUtils.equals(resultStatus, "9000")) {
					shopPayorder("Alipay");
				} else {
					loadingBtn.setVisibility(View.GONE);
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(ReporterAwardActivity.this, "正在处理中",
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "4000")) {
						Toast.makeText(ReporterAwardActivity.this, "订单支付失败",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(ReporterAwardActivity.this,
								ReporterAwardResoultActivity.class);
						intent.putExtra("payresout", false);
						startActivity(intent);
					} else if (TextUtils.equals(resultStatus, "6001")) {
						Toast.makeText(ReporterAwardActivity.this, "您取消了支付",
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "6002")) {
						Toast.makeText(ReporterAwardActivity.this, "网络连接出错",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(ReporterAwardActivity.this,
								ReporterAwardResoultActivity.class);
						intent.putExtra("payresout", false);
						startActivity(intent);
					}
				}
				break;
			// Shows msg.obj in a toast and hides the loader; the worker thread in payListener
			// posts only what value 1.
			case 2:
				Toast.makeText(ReporterAwardActivity.this,
						"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				loadingBtn.setVisibility(View.GONE);
				break;
			default:
				loadingBtn.setVisibility(View.GONE);
				break;
			}
		};
	};

}
