/*
 * Shows one coin-priced item and runs its redemption. onCreate reads the launch extras and wires
 * the views, then getData requests the item; goodsDetailsListener stores the first result in
 * detialBean, fills the views and decides whether the bug button is enabled. A tap on bug checks
 * login and compares the personal priceNum or the family HomeGold balance with
 * detialBean.Integral. startActivity() then either opens SubmitOrderActivity (IsDelivery 1) or
 * confirms through dialog1 and creates an order with setOrder. orderListener sends goodstype 4 and
 * 7 to CoinPayActivity and pays zero-amount orders of other types through orderPayListener.
 */
package com.daltaria.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.mall.SubmitOrderActivity;
import com.daltaria.requestbean.GetGoodsDetialReq;
import com.daltaria.requestbean.GetOrderPayReq;
import com.daltaria.requestbean.SetOrderCreateReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsDetialRsp;
import com.daltaria.responbean.GetOrderCreatRsp;
import com.daltaria.responbean.SmsSendcodeRsp;
import com.daltaria.slidingback.IntentUtils;
import com.daltaria.tools.ActivityManger;
import com.daltaria.tools.GlideTools;
import com.daltaria.tools.ScreenUtil;
import com.daltaria.view.MScrollView;

import java.util.ArrayList;

//我的金币  优惠券
public class CoinDetailsActivity extends Activity {

	/**
	 * First element of the detail response; it stays null until goodsDetailsListener sets it, and
	 * the click handler, startActivity(), setOrder and both order listeners all read it.
	 */
	private GetGoodsDetialRsp detialBean;
	private CheckedTextView isTui, isTuan;
	private ImageView indexpic;
	private TextView code, order;
	private TextView bug;
	private WebView web;
	private TextView purchaseinfo;
	LinearLayout topBug;
	private MScrollView scrollView;

	LinearLayout orderlinear, goodslinear, codelinear, purchaseinfolayout;
	LinearLayout buyLinearLayout;
	/**
	 * When true, onCreate shows the code row and hides the order row, and the detail response
	 * disables the button instead of checking the balance.
	 */
	boolean isDuihuan;
	/**
	 * Switches the balance check to HomeGold, routes a tap through showisMasterDialog and builds
	 * the adapter-independent family labels; when false the personal priceNum is used.
	 */
	boolean isFamily;
	int goodid;
	/**
	 * Only displayed in the code TextView once details arrive; it is null when the extra is
	 * absent.
	 */
	String orderid;
	/**
	 * Starts as an empty instance rather than null; orderListener replaces it with the created
	 * order, and orderPayListener reads its orderid.
	 */
	GetOrderCreatRsp getOrderCreatBean = new GetOrderCreatRsp();//获得订单数据类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coin_details);
		isDuihuan = getIntent().getBooleanExtra("isDuihuan", false);
		isFamily = getIntent().getBooleanExtra("isFamily", false);
		// Defaults to -1 when the extra is missing, and that value is sent unchanged in the detail
		// request.
		goodid = getIntent().getIntExtra("goodid", -1);
		orderid = getIntent().getStringExtra("orderid");
		topBug = findViewById(R.id.topBug);
		scrollView = findViewById(R.id.scrollView);
		codelinear = findViewById(R.id.code_linear);
		code = findViewById(R.id.code);
		orderlinear = findViewById(R.id.order_linear);
		order = findViewById(R.id.order);
		goodslinear = findViewById(R.id.goods_linear);
		web = findViewById(R.id.web);
		purchaseinfolayout = findViewById(R.id.purchaseinfo_layout);
		purchaseinfo = findViewById(R.id.purchaseinfo);
		isTui = findViewById(R.id.isTui);
		isTuan = findViewById(R.id.isTuan);
		TextView tv = findViewById(R.id.intro);
		TextView tname = findViewById(R.id.name);
		buyLinearLayout = findViewById(R.id.buyLinearLayout);

		bug = findViewById(R.id.bug);
		TextView marketPrice = findViewById(R.id.marketPrice);
		TextView salePirice = findViewById(R.id.salePirce);
		ImageView imageView = findViewById(R.id.coinImg);
		indexpic = findViewById(R.id.indexpic);

		TextView back = findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CoinDetailsActivity.this.finish();
			}
		});
		// Must run after indexpic, bug, scrollView and web are looked up above, since initView
		// dereferences all four.
		initView();
		ActivityManger.addActivity(this);
		if (isDuihuan) {
			codelinear.setVisibility(View.VISIBLE);
			orderlinear.setVisibility(View.GONE);
			goodslinear.setVisibility(View.VISIBLE);
		}

		// The request is asynchronous; the text, prices, web content and button state are filled
		// in later by goodsDetailsListener.
		getData();

		imageView.setVisibility(View.VISIBLE);
		if (isFamily) {
			imageView.setBackgroundResource(isFamily ? R.drawable.family_jinbi : R.drawable.wo_icon04);
		}
	}

	/**
	 * The user id is added only for a logged-in user. The requested picture is half as tall as the
	 * screen is wide, e.g. a 1080 px screen asks for 1080 by 540.0.
	 */
	private void getData() {
		GetGoodsDetialReq detial = new GetGoodsDetialReq();
		if (App.getInstance().isLogin()) {
			detial.userid = App.getInstance().getUser_2().userid;
		}
		detial.goodid = goodid;
		detial.picwidth = ScreenUtil.getScreenWidth(this);
		detial.picheight = ScreenUtil.getScreenWidth(this) * 0.5;
		App.getInstance().requestJsonData(detial, new goodsDetailsListener(), null);
	}

	/**
	 * Enables the button only when the given balance reaches detialBean.Integral: with Integral
	 * 300, a balance of 300 or 500 enables it, while 200 disables it. A disabled family item whose
	 * user has isMemberOfHomeAccount 0 gets a smaller, different label and the same grey
	 * background.
	 */
	public void setIntegralData(int Integral) {
		if (Integral >= detialBean.Integral) {
			bug.setEnabled(true);
			bug.setText("立即兑换");
		} else {
			bug.setEnabled(false);
			if (isFamily && App.getInstance().getUser_2().isMemberOfHomeAccount == 0) {
				bug.setTextSize(14);
				bug.setText("家庭账户专享");
			} else
				bug.setText("积分不足");
			bug.setBackgroundResource(R.drawable.jb_btn01);
		}
	}

	/**
	 * Sizes indexpic to the 2:1 shape requested in getData, e.g. 1080 by 540 px, and leaves bug
	 * disabled until setIntegralData enables it.
	 */
	private void initView() {
		LinearLayout.LayoutParams params_imge = (LinearLayout.LayoutParams) indexpic
				.getLayoutParams();
		params_imge.width = ScreenUtil.getScreenWidth(CoinDetailsActivity.this);
		params_imge.height = (int) (params_imge.width * 0.5);

		bug.setOnClickListener(new bug());
		// Keeping the button disabled here means a tap cannot reach the click handler before
		// detialBean has been loaded.
		bug.setEnabled(false);

		scrollView.smoothScrollTo(0, 20);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		// Scrolling slightly and giving the scroll view focus keeps the WebView from taking focus
		// and jumping the page once its content loads.
		scrollView.requestFocus();
		setWebView(web);
	}

	/**
	 * JavaScript is enabled here because wcc injects a script into the page on every progress
	 * update.
	 */
	private void setWebView(WebView webView) {
		webView.getSettings().setSupportZoom(true);
		// 隐藏webview缩放按钮
		webView.getSettings().setBuiltInZoomControls(false);
		// 支持通过JS打开新窗口
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebChromeClient(wcc);
	}

	// 页面加载过程中为所有段落设置行高
	WebChromeClient wcc = new WebChromeClient() {
		String js = " var plist = document.getElementsByTagName(\"p\");for(var i=0;i<plist.length;i++){plist.item(i).style.line-height = \"200%\";}";

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// This runs on each progress callback, so the same script is injected repeatedly while
			// the page loads.
			view.loadUrl("javascript:" + js);
		}
	};

	/**
	 * Inflates the dialog layout and sets it as the window content after show(), so it replaces
	 * the content AlertDialog installs when shown. Width is the screen width less 150 px, e.g.
	 * 1080 gives 930. With isMaster true, the confirm button proceeds to startActivity();
	 * otherwise it only dismisses.
	 */
	void showisMasterDialog(boolean isMaster) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.activity_coin_ismaster_dialog, null);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = ScreenUtil.getScreenWidth(this) - 150;
		dialog.getWindow().setContentView(view, params);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView sure = (TextView) dialog.findViewById(R.id.sure);
		if (isMaster) {
			sure.setText("确定");
			title.setGravity(Gravity.LEFT);
			title.setText("您即将使用家庭账户金币，全体家庭成员账户家庭金币将同步被消耗。");
		} else {
			sure.setText("我知道了");
			title.setGravity(Gravity.CENTER_HORIZONTAL);
			title.setText("您不是家庭账户主账号\n不能兑换此商品");
		}
		dialog.findViewById(R.id.sure).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isMaster) {
					startActivity();
					dialog.dismiss();
				} else {
					dialog.dismiss();
				}
			}
		});
	}

	//立即购买
	class bug implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (App.getInstance().isLogin()) {
				if (isFamily) {
					if (App.getInstance().getUser_2().HomeGold >= detialBean.Integral && App.getInstance().getUser_2().isHomeAccountMaster == 1) {
						showisMasterDialog(true);
					} else if (App.getInstance().getUser_2().isHomeAccountMaster == 2) {
						showisMasterDialog(false);
					} else {
						Toast.makeText(CoinDetailsActivity.this, "您的金币不足，快去赚取吧！", Toast.LENGTH_SHORT).show();
					}
				} else {
					if (App.getInstance().getUser_2().priceNum >= detialBean.Integral) {
						startActivity();
					} else {
						Toast.makeText(CoinDetailsActivity.this, "您的金币不足，快去赚取吧！", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Intent lintent = new Intent(CoinDetailsActivity.this, LoginActivity.class);
				IntentUtils.getInstance().startActivity(CoinDetailsActivity.this, lintent);
			}

		}
	}

	/**
	 * This no-argument overload is separate from Activity.startActivity(Intent). IsDelivery 1
	 * opens SubmitOrderActivity with intro and salePirce, 0 asks for confirmation, and any other
	 * value does nothing.
	 */
	void startActivity() {
		if (detialBean.IsDelivery == 1) {
			if (App.getInstance().isLogin()) {
				Intent orderintent = new Intent(CoinDetailsActivity.this, SubmitOrderActivity.class);
				orderintent.putExtra("intro", detialBean.intro);
				orderintent.putExtra("salePirce", detialBean.salePirce);
				startActivity(orderintent);
			}
		} else if (detialBean.IsDelivery == 0) {//不需要配送地址
			dialog1();
		}
	}

	//弹出是否兑换对话框
	private void dialog1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("您将消耗个人金币兑换当前礼品，确认吗?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				submit();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Either branch ends in setOrder with the logged-in user's mobile number.
	 */
	void submit() {
		if (detialBean.goodstype == 4 || detialBean.goodstype == 7 || detialBean.IsDelivery == 1) {
			setOrder(App.getInstance().getUser_2().usermobile);
		} else
			setOrder(App.getInstance().getUser_2().usermobile);
	}

	//提交订单
	public void setOrder(String usermobile) {
		SetOrderCreateReq orderCreate = new SetOrderCreateReq();
		orderCreate.userid = App.getInstance().getUser_2().userid;
		orderCreate.usermobile = usermobile;
		orderCreate.ordertype = detialBean.goodstype;
		orderCreate.merchantid = detialBean.sid;
		ArrayList<SetOrderCreateReq.product> productArrayList = new ArrayList<>();
		SetOrderCreateReq.product product = new SetOrderCreateReq.product();
		product.productid = detialBean.goodsid;
		product.quetity = 1;
		productArrayList.add(product);
		// The product list is serialized to JSON, then every double quote becomes a single quote,
		// e.g. [{"productid":12,"quetity":1}] becomes [{'productid':12,'quetity':1}].
		orderCreate.products = JSON.toJSONString(productArrayList).replaceAll("\"", "'");
		App.getInstance().requestJsonData(orderCreate, new orderListener(), null);
	}

	//商品详情
	private class goodsDetailsListener implements Response.Listener<BaseBeanRsp<GetGoodsDetialRsp>> {
		@Override
		public void onResponse(BaseBeanRsp<GetGoodsDetialRsp> getGoodsDetialRspBaseBeanRsp) {
			if (getGoodsDetialRspBaseBeanRsp.verification) {
				if (getGoodsDetialRspBaseBeanRsp.data != null) {
					if (getGoodsDetialRspBaseBeanRsp.data.size() > 0) {
						detialBean = getGoodsDetialRspBaseBeanRsp.data.get(0);
						GlideTools.GlideGif(detialBean.indexpic, indexpic, R.drawable.moren_icon);

						((TextView) findViewById(R.id.salePirce)).setText("" + detialBean.Integral);
						((TextView) findViewById(R.id.marketPrice)).setVisibility(View.GONE);
						((TextView) findViewById(R.id.marketPrice)).setText("积分：" + detialBean.Integral);
						((TextView) findViewById(R.id.marketPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						((TextView) topBug.findViewById(R.id.salePirce)).setText("¥" + detialBean.salePirce);
						((TextView) topBug.findViewById(R.id.marketPrice)).setText("¥" + detialBean.marketPrice);
						((TextView) topBug.findViewById(R.id.marketPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						((TextView) findViewById(R.id.name)).setText(detialBean.goodsname);
						((TextView) findViewById(R.id.intro)).setText(detialBean.intro);
						// The description is wrapped into a full HTML page and loaded with no base
						// URL.
						web.loadDataWithBaseURL(null, getSing_Column(detialBean.description), "text/html", "UTF-8", null);
						// An empty purchaseinfo hides its whole section; otherwise it is rendered
						// as HTML.
						if (detialBean.purchaseinfo.isEmpty()) {
							purchaseinfolayout.setVisibility(View.GONE);
						} else
							purchaseinfo.setText(Html.fromHtml(detialBean.purchaseinfo));

						isTuan.setChecked(true);
						isTuan.setText("积分兑换");
						isTui.setChecked(false);
						isTui.setText("不支持退款");

						code.setText(orderid);
						order.setText(detialBean.purchaseinfo + "\n兑换地址：" + detialBean.address);

						// Button state priority: an already redeemed item, then zero stock, then
						// the family or personal balance check.
						if (isDuihuan) {
							bug.setEnabled(false);
							bug.setText("已兑换");
							bug.setBackgroundResource(R.drawable.jb_btn01);
						} else if (detialBean.stock == 0) {
							bug.setEnabled(false);
							bug.setText("已抢光");
							bug.setBackgroundResource(R.drawable.jb_btn01);
						} else if (isFamily) {
							setIntegralData(App.getInstance().getUser_2().HomeGold);
						} else {
							setIntegralData(App.getInstance().getUser_2().priceNum);
						}
					} else {
						Toast.makeText(CoinDetailsActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	/**
	 * 将正文包装成完整的HTML页面，图片宽度自适应
	 */
	public String getSing_Column(String SingColumn) {
		// For example, "<p>x</p>" becomes the style header, then "<p>x</p>", then the closing body
		// and html tags.
		String Header = "<html><head><style type=\"text/css\">img{max-width:100%;height:auto;} </style></head><body>";
		String FootSha = "</body></html>";
		return Header + SingColumn + FootSha;
	}

	/**
	 * On state 1 it opens PaymentSuccessActivity with the created orderid, detialBean.sid as
	 * goodid, count 1 and type 1; otherwise it shows the server message. Unverified responses are
	 * ignored.
	 */
	class orderPayListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {

		@Override
		public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
			if (response.verification) {
				if (response.data.get(0).state == 1) {
					Toast.makeText(CoinDetailsActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
					Intent paymentSuccessintent = new Intent(CoinDetailsActivity.this, PaymentSuccessActivity.class);
					paymentSuccessintent.putExtra("orderId", getOrderCreatBean.orderid);
					paymentSuccessintent.putExtra("goodid", detialBean.sid);
					paymentSuccessintent.putExtra("counts", 1);
					paymentSuccessintent.putExtra("productName", detialBean.goodsname);
					paymentSuccessintent.putExtra("type", 1);
					startActivity(paymentSuccessintent);
				} else {
					Toast.makeText(CoinDetailsActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	//订单提交回调
	private class orderListener implements Response.Listener<BaseBeanRsp<GetOrderCreatRsp>> {
		@Override
		public void onResponse(BaseBeanRsp<GetOrderCreatRsp> setOrderCreateRspBaseBeanRsp) {
			if (setOrderCreateRspBaseBeanRsp.verification) {
				if (setOrderCreateRspBaseBeanRsp.data != null) {
					if (setOrderCreateRspBaseBeanRsp.data.get(0).state == 1) {  //正确下单
						//接下来是判定是型为饭豆还是别的
						if (detialBean.goodstype == 4 || detialBean.goodstype == 7) {
							getOrderCreatBean = setOrderCreateRspBaseBeanRsp.data.get(0);
							getOrderCreatBean.orderamount = String.valueOf(detialBean.Integral);
							Intent coinPayintent = new Intent(CoinDetailsActivity.this, CoinPayActivity.class);
							coinPayintent.putExtra("getOrderCreatBean", getOrderCreatBean);
							coinPayintent.putExtra("GetGoodsDetialBean", detialBean);
							coinPayintent.putExtra("introExt", detialBean.intro);
							startActivity(coinPayintent);
						} else {
							getOrderCreatBean = setOrderCreateRspBaseBeanRsp.data.get(0);
							String amounts = setOrderCreateRspBaseBeanRsp.data.get(0).orderamount;
							// Only the exact strings "0", "0.0" and "0.00" trigger the zero-amount
							// payment; any other amount, such as "5", ends here with no further
							// step.
							if (amounts.equals("0") || amounts.equals("0.0") || amounts.equals("0.00")) {
								GetOrderPayReq orderPay = new GetOrderPayReq();
								orderPay.userid = App.getInstance().getUser_2().userid;
								orderPay.orderid = setOrderCreateRspBaseBeanRsp.data.get(0).orderid;
								orderPay.payfee = setOrderCreateRspBaseBeanRsp.data.get(0).orderamount;
								orderPay.source = "零元支付";
								App.getInstance().requestJsonData(orderPay, new orderPayListener(), null);
							}

						}

					} else {
						Toast.makeText(CoinDetailsActivity.this, setOrderCreateRspBaseBeanRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(CoinDetailsActivity.this, "订单提交失败，请稍后重试！", Toast.LENGTH_SHORT).show();
				}
			} else {
				// For a failed verification, the response's total field is what the toast shows.
				Toast.makeText(CoinDetailsActivity.this, "" + setOrderCreateRspBaseBeanRsp.total, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
