/*
 * Shows the outcome of a mall purchase. initData reads the order id from the launch bundle and
 * asks the presenter for the order. updateActiveList draws image, title, time, price, ticket code
 * and order number from the presenter's cached result. The presenter field is set only through
 * setPresenter. The back button calls ActivityUtil.finishAllActivity.
 */
package cmj.app_mine.goldmall;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.GoldPayResultContract;
import cmj.app_mine.prensenter.GoldPayResultPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.GlideAppUtil;

/**
 * Handles its own clicks; the only view wired to it is the back-home button.
 */
public class PayResultActivity extends BaseActivity implements GoldPayResultContract.View, View.OnClickListener {


    public static final String PAY_RESULT_ORDERID = "PAY_RESULT_ORDERID";
    public static final String IS_SUCCESS = "IS_SUCCESS";

    private ImageView iv_goods_icon;
    private TextView tv_goods_tile;
    private TextView tv_goods_date;
    private TextView tv_goods_price;
    private TextView tv_goods_ticket;
    private TextView tv_order_num;
    private String orderId;
    private boolean isSuccess;

    private GoldPayResultContract.Presenter presenter;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Despite its name this bundle carries the launch arguments; without it orderId stays null
        // and the request below is still made.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString(PAY_RESULT_ORDERID);
            isSuccess = savedInstanceState.getBoolean(IS_SUCCESS);
        }

        new GoldPayResultPresenter(this);
        // Relies on the presenter constructor having passed itself to setPresenter, since
        // presenter is assigned nowhere else.
        presenter.requestData(orderId);

        // Registers this screen with ActivityUtil, the helper whose finishAllActivity the
        // back-home button calls.
        ActivityUtil.addActivity(this);

    }



    @Override
    public int getLayoutId() {
        return R.layout.mine_gold_order_pay_result;
    }


    @Override
    public void initView() {

        iv_goods_icon = (ImageView) findViewById(R.id.mine_g_o_result_goods_icon);
        tv_goods_tile = (TextView) findViewById(R.id.result_goods_name);
        tv_goods_date = (TextView) findViewById(R.id.result_goods_date);
        tv_goods_price = (TextView) findViewById(R.id.result_goods_price);
        tv_goods_ticket = (TextView) findViewById(R.id.result_goods_ticket);
        tv_order_num = (TextView) findViewById(R.id.result_order_num);

        TextView tv_back = (TextView) findViewById(R.id.result_back_home);

        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.result_back_home) {
            ActivityUtil.finishAllActivity();
        }
    }


    @Override
    public void setPresenter(GoldPayResultContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateActiveList() {
        final GetGoldOrderDetailResult result = presenter.getActiveData();
        // Nothing is drawn when the presenter holds no result.
        if (result != null) {
            GlideAppUtil.glide(this, result.getImage(), iv_goods_icon, GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO);
            tv_goods_tile.setText(result.getTitle());
            tv_goods_date.setText(result.getOrdertime());

            String goldCost = "";

            // Buy type 0 is a coin-only purchase; any other type shows coins plus a cash amount,
            // e.g. 100 coins and 9.9 yuan give "兑换价格：100金币+9.9元".
            if (result.getBuytype() == 0) {
                //金币支付
                goldCost = "兑换价格：" + result.getGoldprice()+"金币";

            } else {
                goldCost = "兑换价格：" + result.getGoldprice() + "金币+"+ result.getOrderprice()+"元";

            }

            SpannableString setGoldPriceString = new SpannableString(goldCost);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#333333"));
            // Index 5 skips the "兑换价格：" label, so the whole amount including its units is
            // coloured.
            setGoldPriceString.setSpan(foregroundColorSpan2, 5, setGoldPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            tv_goods_price.setText(setGoldPriceString);

            // The ticket code is written only for coin-only orders; for other buy types the view
            // keeps its layout visibility and text.
            if (result.getBuytype() == 0) {
                if (tv_goods_ticket.getVisibility() == View.GONE) {
                    tv_goods_ticket.setVisibility(View.VISIBLE);
                }
                String tv_goods_gold_num = "券码：" + result.getSn();
                SpannableString setGoldNumString = new SpannableString(tv_goods_gold_num);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                setGoldNumString.setSpan(foregroundColorSpan, 3, setGoldNumString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                tv_goods_ticket.setText(setGoldNumString);
            }

            String ordernumber = "订单编号：" + result.getOrderid();
            SpannableString setNumString = new SpannableString(ordernumber);
            // Reuses the price span and again skips a five-character label, "订单编号：", so only the
            // id is coloured.
            setNumString.setSpan(foregroundColorSpan2, 5, setNumString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_order_num.setText(setNumString);
        }

    }

    @Override
    public View getStatueLayout(int i) {
        return null;
    }

}
