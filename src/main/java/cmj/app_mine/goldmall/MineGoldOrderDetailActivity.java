/*
 * Shows one gold-mall order: its status, recipient, item and prices, and an order-info block, with
 * a footer to cancel or pay while the order is pending. initData reads the order id, creates the
 * presenter and requests the order, and updateActiveList fills the page from what the presenter
 * holds. Cancelling goes through a confirmation dialog whose confirm handler asks the presenter to
 * delete the order, and deleteItem closes the page with a notice. Viewing the item and paying open
 * other activities.
 */
package cmj.app_mine.goldmall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.MineGoldOrderDetailContract;
import cmj.app_mine.dialog.CancelOrderDialog;
import cmj.app_mine.prensenter.MineGoldOrderDetailPresenter;
import cmj.app_mine.weight.CountdownView;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;
import cmj.baselibrary.util.ToastUtil;

import java.util.Date;

public class MineGoldOrderDetailActivity extends BaseActivity implements MineGoldOrderDetailContract.View, View.OnClickListener {

    /**
     * Bundle key for the order id; also used as the cancel dialog's fragment tag.
     */
    public static final String MINE_GOLD_ORDER_DETAIL = "MINE_GOLD_ORDER_DETAIL";
    private ImageView iv_header_icon;
    private TextView tv_header_state;

    private TextView tv_address_name;
    private TextView tv_address_phone;
    private TextView tv_address_add;
    private TextView tv_express_info;

    private ImageView iv_goods_icon;
    private TextView tv_goods_name;
    private TextView tv_goods_num;
    private TextView tv_goods_gold;
    private TextView tv_goods_money;
    private TextView tv_goods_express_money;
    private TextView tv_goods_all_money;

    private TextView tv_order_info;
    private LinearLayout bottom_view;
    private CountdownView countdownView;
    private TextView tv_footer_cancel;
    private TextView tv_footer_pay;

    private MineGoldOrderDetailContract.Presenter presenter;
    private String orderId;
    private CancelOrderDialog cancelDialog;


    @Override
    public void updateActiveList() {
        // Expects the detail to be loaded, as it is used without a null check.
        GetGoldOrderDetailResult data = presenter.getActiveData();

        //设置图标
        GlideAppUtil.glide(this, data.getImage(), iv_goods_icon, GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO);
        //设置状态
        if (data.getStatusid() == 1) {
            // Status 1 is completed and hides the footer, 0 is awaiting payment, and -1 is
            // cancelled and leaves the footer as it was.
            tv_header_state.setText("兑换成功");
            if (bottom_view.getVisibility() == View.VISIBLE) {
                bottom_view.setVisibility(View.GONE);
            }
        } else if (data.getStatusid() == 0) {
            if (bottom_view.getVisibility() == View.GONE) {
                bottom_view.setVisibility(View.VISIBLE);
            }
            TimeType.date2TimeStamp(data.getOrdertime());
            Date nowDate = new Date(System.currentTimeMillis());

            // Time since ordering in ms, compared with the pay limit in hours. E.g. a 2-hour limit
            // is 7,200,000 ms, so an order placed 30 minutes ago (1,800,000 ms) starts a 5,400,000
            // ms countdown, and an expired one starts none.
            long temp = nowDate.getTime() - TimeType.date2TimeStamp(data.getOrdertime()).getTime();

            if (temp < data.getLimitpaytime() * 60 * 60 * 1000) {
                countdownView.onStart(data.getLimitpaytime() * 60 * 60 * 1000 - temp);
            }
            tv_header_state.setText("待支付");
        } else if (data.getStatusid() == -1) {
            tv_header_state.setText("已取消");
        }
        //设置地址信息
        tv_address_name.setText("收件人：" + data.getReceivename());
        tv_address_phone.setText(data.getReceivemobile());
        tv_address_add.setText("收货地址：" + data.getReceiveaddress());

        //设置商品信息
        tv_goods_name.setText(data.getTitle());
        tv_goods_num.setText("X" + data.getNumber());
        tv_goods_gold.setText(data.getGoldprice() + "");
        // The cash price is set only for buy types other than 0; for coin-only goods this view
        // keeps its layout text, while the total line always shows the order price.
        if (data.getBuytype() != 0) {
            tv_goods_money.setText("￥" + data.getOrderprice().toString());
        }
        tv_goods_all_money.setText("￥" + data.getOrderprice().toString());

        StringBuilder sb = new StringBuilder();
        sb.append("订单编号：");
        sb.append(data.getOrderid());

        // Pending orders get no payment-method line. An empty code or "gold" means coins, "alipay"
        // means Alipay, and any other code is shown as WeChat Pay.
        if (data.getStatusid() != 0) {
            sb.append("\n支付方式：");
            if (!TextUtils.isEmpty(data.getPaycode()) && !data.getPaycode().equals("gold")) {
                sb.append(data.getPaycode().equals("alipay") ? "支付宝支付" : "微信支付");
            } else {
                sb.append("金币支付");
            }
        }

        // The transaction-number and payment-time labels are always written; their values are
        // added only when present.
        sb.append("\n交易号：");
        if (!TextUtils.isEmpty(data.getPaybookid())) {
            sb.append(data.getPaybookid());
        }
        sb.append("\n");
        sb.append("创建时间：");
        sb.append(TimeType.getDate(data.getOrdertime(), "yyyy-MM-dd HH:mm:ss"));
        sb.append("\n付款时间：");
        if (!TextUtils.isEmpty(data.getPaytime())) {
            sb.append(TimeType.getDate(data.getPaytime(), "yyyy-MM-dd HH:mm:ss"));
        }
        tv_order_info.setText(sb.toString());
    }

    @Override
    public void deleteItem() {
        ToastUtil.showShort("待支付订单已取消");
        finish();
    }

    @Override
    public void setPresenter(MineGoldOrderDetailContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle initData) {
        if (initData != null) {
            orderId = initData.getString(MINE_GOLD_ORDER_DETAIL);
            // The presenter's constructor must register itself through setPresenter, as the field
            // is used on the next line.
            new MineGoldOrderDetailPresenter(this);
            presenter.requestData(orderId);
            ActivityUtil.addActivity(this);
        }
    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_test_gold_order_detail;
    }

    @Override
    public void initView() {
        this.iv_header_icon = (ImageView) findViewById(R.id.g_o_detail_header_iv);
        this.tv_header_state = (TextView) findViewById(R.id.g_o_detail_header_state);
        this.tv_address_name = (TextView) findViewById(R.id.g_o_detail_address_human);
        this.tv_address_phone = (TextView) findViewById(R.id.g_o_detail_address_phone);
        this.tv_address_add = (TextView) findViewById(R.id.g_o_detail_address_add);
        this.tv_express_info = (TextView) findViewById(R.id.g_o_detail_address_express_info);

        this.iv_goods_icon = (ImageView) findViewById(R.id.g_o_detail_goods_icon);
        this.tv_goods_name = (TextView) findViewById(R.id.g_o_detail_goods_name);
        this.tv_goods_num = (TextView) findViewById(R.id.g_o_detail_goods_num);
        this.tv_goods_gold = (TextView) findViewById(R.id.g_o_detail_goods_gold_num);
        this.tv_goods_money = (TextView) findViewById(R.id.g_o_detail_goods_money_num);
        this.tv_goods_express_money = (TextView) findViewById(R.id.g_o_detail_goods_express_num);
        this.tv_goods_all_money = (TextView) findViewById(R.id.g_o_detail_goods_money_all_pay);

        this.tv_order_info = (TextView) findViewById(R.id.g_o_detail_order_info);

        this.bottom_view = (LinearLayout) findViewById(R.id.mine_gold_order_mFootView);

        this.tv_footer_cancel = (TextView) findViewById(R.id.mine_gold_order_nopay_dismiss);
        this.tv_footer_pay = (TextView) findViewById(R.id.mine_gold_order_nopay_pay);
        this.countdownView = (CountdownView) findViewById(R.id.mine_gold_order_countdown);

        this.tv_footer_cancel.setOnClickListener(this);
        this.tv_footer_pay.setOnClickListener(this);
        findViewById(R.id.g_o_detail_goods_jump).setOnClickListener(this);

        // Created once. The confirm handler reads presenter and orderId at tap time, not here, so
        // it uses whatever initData stored.
        if (cancelDialog == null) {
            cancelDialog = new CancelOrderDialog();
            cancelDialog.setOnSureClickListener((v) -> {
                presenter.deleteOrder(AppUtils.getApp().getUserId_2(), orderId);
            });
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.g_o_detail_goods_jump) {
            // Ignores taps until the order is loaded; after that, it opens the item page with the
            // goods id under the key that page's initData reads.
            if (presenter.getActiveData() == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(GoldMallDetailActivity.MINE_GOLD_MALL_DETAIL, presenter.getActiveData().getGoodsid());
            ActivityUtil.startActivity(bundle, GoldMallDetailActivity.class);
        } else if (v.getId() == R.id.mine_gold_order_nopay_dismiss) {
            // Confirming in this dialog runs the delete handler set in initView.
            cancelDialog.show(getFragmentManager(), MINE_GOLD_ORDER_DETAIL);
        } else if (v.getId() == R.id.mine_gold_order_nopay_pay) {
            Bundle bundle = new Bundle();
            // The whole order detail is passed as a Serializable under "CHOICE_PAY" for the
            // payment-choice page.
            bundle.putSerializable("CHOICE_PAY", presenter.getActiveData());
            ActivityUtil.startActivity(bundle, ChoicePayActivity.class);
        }
    }
}
