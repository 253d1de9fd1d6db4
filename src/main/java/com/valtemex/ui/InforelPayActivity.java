/*
 * Collects payment for publishing an item. The price comes from InforelMyListResult when one was
 * passed, otherwise from classListResult, and the submit button starts an Alipay or WeChat request
 * through the presenter depending on rb0. getInforelAliPay and getInforelWeixinPay build the
 * request objects from the logged-in user's id, the item id and that price. The PayResultListener
 * callbacks open the pay-finish page with a state flag and close this one.
 */
package com.valtemex.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetInforelAlipayurl;
import cmj.baselibrary.data.request.ReqGetInforelWeixinpayurl;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.ToastUtil;
import cmj.baselibrary.util.WChatPayUtil;

import com.valtemex.R;
import com.valtemex.ui.contract.InforelPayActivityContract;
import com.valtemex.ui.presenter.InforelPayActivityPresenter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/inforelpay", desc = "支付入口页")
public class InforelPayActivity extends BaseActivity implements InforelPayActivityContract.View,PayResultListener {

    private InforelPayActivityContract.Presenter mPresenter;
    @Autowired
    GetInforelClassListResult classListResult;
    @Autowired
    GetInforelMyListResult InforelMyListResult;
    /**
     * Item id used only when InforelMyListResult is absent. It is 0 when the intent carries no
     * such extra.
     */
    @Autowired
    int infoid;
    RadioGroup radioGroup;
    TextView pricesPay;
    RadioButton rb0,rb1;
    TextView submit;
    ReqGetInforelAlipayurl inforelAlipayurl;
    ReqGetInforelWeixinpayurl inforelWeixinpayurl;
    /**
     * Price text sent in both payment requests; a null or empty value blocks submission.
     */
    String strPrice;

    @Override
    public void initData(Bundle savedInstanceState) {
        new InforelPayActivityPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_pay;
    }

    @Override
    public void initView() {
        radioGroup = findViewById(R.id.radioGroup);
        pricesPay = findViewById(R.id.pricesPay);
        // An existing list entry takes precedence, and its serverprice is shown as is. A null
        // class price is displayed as 0, but strPrice stays null.
        if(InforelMyListResult == null){
            strPrice = classListResult.getServerprice();
            pricesPay.setText("本次发布需要支付" + (classListResult.getServerprice()!=null ? classListResult.getServerprice():0)+"元");
        }else {
            strPrice = InforelMyListResult.serverprice;
            pricesPay.setText("本次发布需要支付" + InforelMyListResult.serverprice +"元");
        }
        rb0 = findViewById(R.id.rb0);
        rb1 = findViewById(R.id.rb1);
        submit = findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a missing or empty price, a toast is shown and no request is sent.
                if(strPrice == null || strPrice.isEmpty()){
                    ToastUtil.showLong("发布价格不能为0");
                }else {
                    // rb0 selects Alipay. Any other state, including neither button checked, goes
                    // to WeChat.
                    if(rb0.isChecked()){
                        //支付宝
                        mPresenter.requestAlipayData(inforelAlipayurl);
                    }else {
                        //微信
                        mPresenter.requestWeixinpayData(inforelWeixinpayurl);
                    }
                }
            }
        });
        // Registers this activity with ActivityUtil. InforelPayFinishActivity calls
        // ActivityUtil.finishAllActivity when it is destroyed.
        ActivityUtil.addActivity(this);
    }

    @Override
    public void setPresenter(InforelPayActivityContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    @Override
    public ReqGetInforelAlipayurl getInforelAliPay() {
        // Builds a new request on every call and also stores it in inforelAlipayurl. The user id
        // string is parsed with Integer.valueOf, so a non-numeric id throws NumberFormatException.
        // Without a list entry, the item id is the injected int as text; for example, 42 becomes
        // "42".
        if(InforelMyListResult == null){
            inforelAlipayurl = new ReqGetInforelAlipayurl();
            inforelAlipayurl.userid = Integer.valueOf(BaseApplication.getInstance().getUserData().getUserid());
            inforelAlipayurl.infoid = String.valueOf(infoid);
            inforelAlipayurl.payprices = strPrice;
            inforelAlipayurl.source = "Android" ;
        }else {
            inforelAlipayurl = new ReqGetInforelAlipayurl();
            inforelAlipayurl.userid = Integer.valueOf(BaseApplication.getInstance().getUserData().getUserid());
            inforelAlipayurl.infoid = InforelMyListResult.id;
            inforelAlipayurl.payprices = strPrice;
            inforelAlipayurl.source = "Android" ;
        }
        return inforelAlipayurl;
    }

    @Override
    public ReqGetInforelWeixinpayurl getInforelWeixinPay() {
        // Same as getInforelAliPay, except that the source field is "Weixin" instead of "Android".
        if(InforelMyListResult == null){
            inforelWeixinpayurl = new ReqGetInforelWeixinpayurl();
            inforelWeixinpayurl.userid = Integer.valueOf(BaseApplication.getInstance().getUserData().getUserid());
            inforelWeixinpayurl.infoid = String.valueOf(infoid);
            inforelWeixinpayurl.payprices = strPrice;
            inforelWeixinpayurl.source = "Weixin";
        }else {
            inforelWeixinpayurl = new ReqGetInforelWeixinpayurl();
            inforelWeixinpayurl.userid = Integer.valueOf(BaseApplication.getInstance().getUserData().getUserid());
            inforelWeixinpayurl.infoid = InforelMyListResult.id;
            inforelWeixinpayurl.payprices = strPrice;
            inforelWeixinpayurl.source = "Weixin";
        }
        return inforelWeixinpayurl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WChatPayUtil.onDestory(this);
    }

    /**
     * Both outcomes open the pay-finish route and close this page: state 1 for success, 2 for
     * failure. A cancel leaves the user on this page.
     */
    @Override
    public void onPaySuccess(int payType) {
        UIRouter.getInstance().openUri(this, "sqrb://inforel/inforelpayfinish?state=1", null);
        finish();
    }

    @Override
    public void onPayFail(int payType) {
        UIRouter.getInstance().openUri(this, "sqrb://inforel/inforelpayfinish?state=2", null);
        finish();
    }

    @Override
    public void onPayCancel() {

    }

    /**
     * Both return this activity, so the contract can use it as the Context and as the payment
     * result listener.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public PayResultListener getListener() {
        return this;
    }
}
