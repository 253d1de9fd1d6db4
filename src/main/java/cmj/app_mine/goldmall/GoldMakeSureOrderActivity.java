/*
 * Confirms a gold-mall purchase: it shows the goods, prices and delivery address, builds a
 * ReqCreateGoldMallOrder and hands it to the presenter. initData reads the goods detail and id
 * passed through newsIntance and fills the price rows by buy type, then creates the presenter. The
 * address comes back through onActivityResult or, when none was picked, from the presenter's
 * address list in updateAddressView. The visibility of mNoAddress doubles as the flag for whether
 * an address has been chosen, and it is checked before submitting. Success callbacks open
 * PayResultActivity with the order id held by the presenter.
 */
package cmj.app_mine.goldmall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.GoldMakeSureOrderContract;
import cmj.app_mine.prensenter.GoldMakeSureOrderPresenter;
import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.ToastUtil;
import cmj.baselibrary.util.WChatPayUtil;

import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * 金币确认订单
 */

public class GoldMakeSureOrderActivity extends BaseActivity implements GoldMakeSureOrderContract.View,
        PayResultListener {

    /**
     * The quantity is fixed at one; it is only shown as "x1" and is not put into the order
     * request.
     */
    private int buyNum = 1;

    private TextView mNoAddress;
    private TextView mName;
    private TextView mPhone;
    private TextView mAddress;

    private Group mAddressGroup;

    private GoldMakeSureOrderContract.Presenter mPresenter;

    private ImageView mGoodsIcon;
    private TextView mGoodsName;
    private TextView mGoodsNum;
    private TextView mGoodsTotalMoney;

    private TextView mGoldPrice;
    private TextView mGoldMoney;
    private TextView mGoldFreight;
    private TextView mOrderMoney;

    private View mAddressLayout;
    private View mPaylLayout;

    private View mSubmitOrder;
    private RadioGroup mPayGroup;

    /**
     * Goods detail passed in by newsIntance. Its buytype decides the prices and the pay section,
     * and its receivetype decides the address section.
     */
    private GetGoldMallDetailResult data;

    /**
     * The delivery address stays null until one returns from the address screens or
     * updateAddressView falls back to the presenter's first address.
     */
    private GetAddressDetailsResult mAddressData;

    private String goodsId;//商品id

    /**
     * Builds the launch intent; the extra keys here must match those read in initData.
     */
    public static Intent newsIntance(Context context, GetGoldMallDetailResult data, String goodsId) {
        Intent intent = new Intent(context, GoldMakeSureOrderActivity.class);
        intent.putExtra("GoldMallData", data);
        intent.putExtra("GoldMallGoodsId", goodsId);
        return intent;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {


        // Both values are read from the extras set by newsIntance. The icon then loads the first
        // detail image, or an empty string when the image list is null or empty.
        data = (GetGoldMallDetailResult) getIntent().getSerializableExtra("GoldMallData");
        goodsId = getIntent().getStringExtra("GoldMallGoodsId");

        //加载图标
        GlideAppUtil.glide(this, data.getDetailimg() != null && data.getDetailimg().size() > 0 ? data.getDetailimg().get(0) : "", mGoodsIcon, GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO);
        mGoodsName.setText(data.getName());
        mGoodsNum.setText("x" + buyNum);

        mGoldPrice.setText(data.getGoldprice() + "");
        // Buy type 0 means gold only, so the cash rows show 0; otherwise they show the group
        // price.
        mGoldMoney.setText("￥ " + (data.getBuytype() == 0 ? "0" : data.getGroupprice().toString()));
        mGoldFreight.setText("￥ 0");
        mGoodsTotalMoney.setText("￥ " + (data.getBuytype() == 0 ? "0" : data.getGroupprice().toString()));

        // The gold part is taken from mGoldPrice's text, so that must be set first. Example: gold
        // price 200 with group price 9.9 gives "200金币+9.9元". With buy type 0 it is just "200金币"
        // and the pay method section is hidden.
        if (data.getBuytype() == 0) {
            mOrderMoney.setText(mGoldPrice.getText() + "金币");
            mPaylLayout.setVisibility(View.GONE);
        } else {
            mOrderMoney.setText(mGoldPrice.getText() + "金币+" + data.getGroupprice().toString() + "元");
            mPaylLayout.setVisibility(View.VISIBLE);
        }


        // Receive type 0 needs no delivery address, so the address section is hidden and the
        // submit check skips it.
        mAddressLayout.setVisibility(data.getReceivetype() == 0 ? View.GONE : View.VISIBLE);

        new GoldMakeSureOrderPresenter(this);
        ActivityUtil.addActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.copy_mall_activity_make_sure_order;
    }

    @Override
    public void initView() {

        mAddressLayout = findViewById(R.id.mAddressLayout);

        mNoAddress = (TextView) findViewById(R.id.mNoAddress);
        // The screen starts in the no-address state: mNoAddress is shown and the address group is
        // hidden. updateAddressView swaps them once an address exists.
        mNoAddress.setVisibility(View.VISIBLE);
        mName = (TextView) findViewById(R.id.mName);
        mPhone = (TextView) findViewById(R.id.mPhone);
        mAddress = (TextView) findViewById(R.id.mAddress);

        mAddressGroup = (Group) findViewById(R.id.mAddressGroup);
        mAddressGroup.setVisibility(View.GONE);

        mPaylLayout = findViewById(R.id.mPayLayout);

        mGoodsIcon = (ImageView) findViewById(R.id.mGoodsIcon);
        mGoodsName = (TextView) findViewById(R.id.mGoodsName);
        mGoodsNum = (TextView) findViewById(R.id.mGoodsNum);
        mGoodsTotalMoney = (TextView) findViewById(R.id.mGoodsTotalMoney);

        mGoldPrice = (TextView) findViewById(R.id.mGoldPrice);
        mGoldMoney = (TextView) findViewById(R.id.mGoldMoney);
        mGoldFreight = (TextView) findViewById(R.id.mGoldFreight);
        mOrderMoney = (TextView) findViewById(R.id.mOrderMoney);

        mPayGroup = (RadioGroup) findViewById(R.id.mPayGroup);

        mAddressLayout.setOnClickListener(v -> {
            if (mAddressData != null) {
                // Both address screens are opened with request code 4098, which onActivityResult
                // matches. When an address is already chosen, its id goes to the select screen;
                // otherwise the edit screen opens.
                UIRouter.getInstance().openUri(GoldMakeSureOrderActivity.this, "sqrb://mine/selectaddress?addressid=" + mAddressData.getAddressid(), null, 4098);
            } else {
                UIRouter.getInstance().openUri(GoldMakeSureOrderActivity.this, "sqrb://mine/editaddress", null, 4098);
            }
        });

        mSubmitOrder = findViewById(R.id.mSubmitOrder);

        mSubmitOrder.setOnClickListener(v -> {

            ReqCreateGoldMallOrder orderBean = new ReqCreateGoldMallOrder();

            // Only the WeChat and Alipay radio ids map to a pay code; anything else shows a toast
            // and stops before the goods id or address is set.
            if (this.mPayGroup.getCheckedRadioButtonId() == R.id.mPayWeChatRB) {//微信

                orderBean.setPaycode("weixinpay");

            } else if (this.mPayGroup.getCheckedRadioButtonId() == R.id.mPayAliRB) {//支付宝

                orderBean.setPaycode("appalipay");

            } else {

                showToastTips("请选择支付方式");
                return;

            }
            orderBean.setGoodsid(goodsId);

            if (data.getReceivetype() != 0) {
                //地址
                if (mNoAddress.getVisibility() == View.VISIBLE) {
                    showToastTips("请添加配送地址");
                    return;
                }

                orderBean.setProvide(mAddressData.getProvince());
                orderBean.setCity(mAddressData.getCity());
                orderBean.setArea(mAddressData.getCounty());
                orderBean.setAddress(mAddressData.getAddress());
                orderBean.setMobile(mAddressData.getMobilephone());
                orderBean.setName(mAddressData.getReceivename());
            }

            // The goods id and pay code are always set; the address fields are set only when the
            // receive type is not 0.
            mPresenter.requestCreateOrder(orderBean);

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results for request code 4098 that carry an intent replace the address; the result
        // code is not checked.
        if (requestCode == 4098 && data != null) {

            // The chosen address comes back as a Parcelable under BaseConstant.DATA_KEY.
            mAddressData = data.getParcelableExtra(BaseConstant.DATA_KEY);
            updateAddressView();

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(GoldMakeSureOrderContract.Presenter presenter) {
        this.mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateAddressView() {

        if (mAddressData == null) {

            // When no address has been chosen yet, the first entry of the presenter's address list
            // is used, so that list needs at least one entry when this runs.
            mAddressData = mPresenter.getAddressData().get(0);

        }

        mNoAddress.setVisibility(View.GONE);
        mAddressGroup.setVisibility(View.VISIBLE);

        mName.setText("收件人：" + mAddressData.getReceivename());
        mPhone.setText(mAddressData.getMobilephone());
        // Province, city, county and street are joined with no separator after "收货地址：".
        mAddress.setText("收货地址：" + mAddressData.getProvince() + mAddressData.getCity() + mAddressData.getCounty() + mAddressData.getAddress());
    }

    @Override
    public void payOnlyGoldSuccess() {

        Bundle bundle = new Bundle();
        // Success for an order paid in gold only opens the result screen with the order id held by
        // the presenter.
        bundle.putString("PAY_RESULT_ORDERID", mPresenter.getOrederResult().getOrderid());
        bundle.putBoolean("IS_SUCCESS", true);

        ActivityUtil.startActivity(bundle, PayResultActivity.class);

    }

    @Override
    public void onPaySuccess(int payType) {


        // Without an order id from the presenter there is no order to show, so the success
        // callback does nothing.
        if (mPresenter.getOrederResult().getOrderid() == null) {
            return;
        }
        // Pay type 0 and every other value take the same path: the result screen with the order id
        // and IS_SUCCESS set to true.
        if (payType == 0) {

            Bundle bundle = new Bundle();
            bundle.putString("PAY_RESULT_ORDERID", mPresenter.getOrederResult().getOrderid());
            bundle.putBoolean("IS_SUCCESS", true);
            ActivityUtil.startActivity(bundle, PayResultActivity.class);

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("PAY_RESULT_ORDERID", mPresenter.getOrederResult().getOrderid());
            bundle.putBoolean("IS_SUCCESS", true);
            ActivityUtil.startActivity(bundle, PayResultActivity.class);
        }

    }

    @Override
    public void onPayFail(int payType) {
        // A failure only shows a toast, and the user stays on this screen.
        ToastUtil.showShort("支付失败，请您稍后再试!");
    }

    @Override
    public void onPayCancel() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WChatPayUtil.onDestory(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public PayResultListener getListener() {
        return this;
    }

    @Override
    public View getStatueLayout(int resLayoutId) {
        return null;
    }

}
