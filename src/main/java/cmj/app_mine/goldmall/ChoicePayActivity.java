/*
 * Shows the total of an existing gold-mall order and lets the user pay its cash part by WeChat or
 * Alipay. initData restores the order from the saved state, creates the presenter for that order
 * id and shows the total with the amounts in red. The pay button passes the chosen channel code to
 * the presenter's requestPayUrl. Payment outcomes come back to this activity as the
 * PayResultListener, and a success opens PayResultActivity with the order id.
 */
package cmj.app_mine.goldmall;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.ChoicePayContract;
import cmj.app_mine.prensenter.ChoicePayPresenter;
import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.LogUtil;

/**
 * 选择支付方式
 */
public class ChoicePayActivity extends BaseActivity implements ChoicePayContract.View, PayResultListener {

    /**
     * Bundle key under which the serializable order detail is read from the saved state.
     */
    public static final String CHOICE_PAY = "CHOICE_PAY";

    private ChoicePayContract.Presenter presenter;

    private TextView tv_order_money;
    private TextView tv_order_pay;
    private RadioGroup rg_order_choice;
    private GetGoldOrderDetailResult orderInfo;

    @Override
    public void setPresenter(ChoicePayContract.Presenter presenter) {
        // The presenter is bound as soon as it is attached here, so it must be fully built when it
        // arrives.
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // The order is read back under CHOICE_PAY, and its order id is what the presenter is
            // built with.
            orderInfo = (GetGoldOrderDetailResult) savedInstanceState.getSerializable(ChoicePayActivity.CHOICE_PAY);
            new ChoicePayPresenter(this, orderInfo.getOrderid());
        }

        // Example: gold price 100 and order price 9.9 give "合计：100金币+9.9元".
        String mText = "合计：" + orderInfo.getGoldprice() + "金币+" + orderInfo.getOrderprice().toString() + "元";

        //设置部分字体颜色
        SpannableString ss = new SpannableString(mText);
        ForegroundColorSpan red = new ForegroundColorSpan(Color.parseColor("#F95F5F"));
        // Index 3 skips the three characters of "合计：", so only the amounts from there to the end
        // are red.
        ss.setSpan(red, 3, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_order_money.setText(ss);

        ActivityUtil.addActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_choice_pay_type;
    }

    @Override
    public void initView() {
        tv_order_money = (TextView) findViewById(R.id.mine_choice_pay_price);
        tv_order_pay = (TextView) findViewById(R.id.mine_choice_pay_go);
        rg_order_choice = (RadioGroup) findViewById(R.id.mPayGroup);
        tv_order_pay.setOnClickListener(v -> {
            // The checked radio id picks the channel code; when neither pay button is checked,
            // only a toast is shown and no request is made.
            if (ChoicePayActivity.this.rg_order_choice.getCheckedRadioButtonId() == R.id.mPayWeChatRB) {//微信

                presenter.requestPayUrl("weixinpay");
            } else if (ChoicePayActivity.this.rg_order_choice.getCheckedRadioButtonId() == R.id.mPayAliRB) {//支付宝

                presenter.requestPayUrl("appalipay");
            } else {

                showToastTips("请选择支付方式");


            }
        });
    }


    /**
     * 支付成功
     */
    @Override
    public void onPaySuccess(int payType) {

        Bundle bundle = new Bundle();
        // The result screen reads the order id and the success flag under these keys.
        bundle.putString("PAY_RESULT_ORDERID", orderInfo.getOrderid());
        bundle.putBoolean("IS_SUCCESS", true);
        ActivityUtil.startActivity(bundle, PayResultActivity.class);
        LogUtil.e(payType + ",支付成功");
    }

    /**
     * 支付失败
     */
    @Override
    public void onPayFail(int payType) {

        // A failure is only logged, and the user stays on this screen.
        LogUtil.e(payType + ",支付失败");
    }

    /**
     * 支付取消
     */
    @Override
    public void onPayCancel() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public PayResultListener getListener() {
        // This activity is handed out as the receiver of payment outcomes, which arrive at
        // onPaySuccess, onPayFail or onPayCancel.
        return this;
    }

    @Override
    public View getStatueLayout(int resLayoutId) {
        return null;
    }


}
