/*
 * Collects a refund reason for one order and submits it. The order id comes from the launch
 * bundle, and the radio group keeps remark in step with the checked option. The post button sends
 * user id, order id and remark to the presenter only once a reason is picked. The presenter's
 * reply arrives in showResult, which closes the screen.
 */
package cmj.app_mine.goldmall;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.MineGoldOrderRefundContract;
import cmj.app_mine.prensenter.MineGoldOrderRefundPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.ToastUtil;

/**
 * Description: 我的实物订单退款页面
 */
public class MineGoldOrderRefundActivity extends BaseActivity implements MineGoldOrderRefundContract.View{


    public static  final String  MINE_GOLD_ORDER_REFUND= "MINE_GOLD_ORDER_REFUND";

    private  TextView  tv_post;
    private  RadioGroup  radioGroup;
    private  String  orderId;
    /**
     * -1 means no reason has been chosen yet; afterwards it holds the checked RadioButton's place
     * in the group, and that place is what gets sent as the refund reason.
     */
    private  int remark=-1;

    private MineGoldOrderRefundContract.Presenter presenter;


    public void setPresenter(MineGoldOrderRefundContract.Presenter persenter) {
        this.presenter = persenter;
        this.presenter.bindPresenter();
    }

    public  void initData(Bundle bundle){


        if (bundle!=null){
            // Without a bundle orderId stays null, yet the presenter is still created below.
            this.orderId=bundle.getString(MINE_GOLD_ORDER_REFUND);
        }

        // The presenter field is assigned only through setPresenter, so this constructor must call
        // it back.
        new MineGoldOrderRefundPresenter(this);

    }

    @Override
    public int getLayoutId(){
        return R.layout.mine_activity_gold_order_refund;
    }

    public void  initView(){

        tv_post=(TextView)findViewById(R.id.mine_refund_post);
        radioGroup=(RadioGroup) findViewById(R.id.mine_refund_rg);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The index counts every child of the group, so with three RadioButtons and
                // nothing else, checking the third gives 2.
                remark =  group.indexOfChild(group.findViewById(checkedId));
            }
        });

        tv_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a reason is checked, the post button only shows a prompt.
                if (remark==-1){
                    ToastUtil.showShort("请您先选择退款原因");
                }else {
                    presenter.refundOrder(AppUtils.getApp().getUserId_2(),orderId, remark);
                }
            }
        });
    }


    @Override
    public  void   showResult(String msg){
        ToastUtil.showShort(msg);
        // The screen closes after any reply message, whatever it says.
        finish();
    }

    @Override
    public View getStatueLayout(int i) {
        return null;
    }

}
