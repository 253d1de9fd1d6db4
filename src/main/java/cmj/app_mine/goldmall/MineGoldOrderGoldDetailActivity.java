/*
 * Shows one gold-coin order's detail. initData takes the order id from the launch bundle, builds
 * the presenter and asks it for data. updateActiveList later fills the views from the result the
 * presenter caches. The presenter field is assigned only through setPresenter, so the presenter
 * must call it from its constructor before requestData runs. goodsOnClick opens the goods page
 * from that same cached result.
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
import cmj.app_mine.contract.MineGoldOrderDetailContract;
import cmj.app_mine.prensenter.MineGoldOrderDetailPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.GlideAppUtil;

/**
 * Description: 我的金币订单详情
 */
public class MineGoldOrderGoldDetailActivity   extends BaseActivity implements MineGoldOrderDetailContract.View{


    /**
     * 传入订单号所用的参数键
     */
    public static final   String  MINE_GOLD_ORDER_DETAIL_ONLY= "MINE_GOLD_ORDER_DETAIL_ONLY";


    private ImageView iv_header_icon;
    private ImageView iv_goods_icon;

    private  TextView  tv_header_state;
    private  TextView  tv_goods_name;
    private  TextView  tv_goods_num;
    private  TextView  tv_goods_gold;
    private  TextView  tv_goods_ticket;
    private  TextView  tv_goods_ticket_state;
    private  TextView  tv_order_info;


    private String orderId;
    //前端业务逻辑
    private MineGoldOrderDetailContract.Presenter presenter;


    public void setPresenter(MineGoldOrderDetailContract.Presenter persenter) {
        this.presenter = persenter;
        // Binding happens here, so whoever hands in the presenter triggers its setup at the same
        // moment.
        this.presenter.bindPresenter();
    }

    public  void initData(Bundle bundle){

        // With no bundle there is no order id, so no presenter is created, no request is made and
        // the screen is not registered with ActivityUtil.
        if (bundle!=null){
            orderId= bundle.getString(MINE_GOLD_ORDER_DETAIL_ONLY);
            // The new presenter is not stored here; presenter on the next line is non-null only if
            // this constructor passed itself back through setPresenter.
            new MineGoldOrderDetailPresenter(this);
            presenter.requestData(orderId);
            ActivityUtil.addActivity(this);
        }

    }

    @Override
    public int getLayoutId(){
        return R.layout.mine_activity_gold_order_details;
    }

    public void  initView(){

        iv_header_icon=(ImageView) findViewById(R.id.detail_header_iv);
        tv_header_state=(TextView) findViewById(R.id.detail_header_state);
        iv_goods_icon=(ImageView) findViewById(R.id.detail_goods_icon);
        tv_goods_name=(TextView)findViewById(R.id.detail_goods_name);
        tv_goods_num=(TextView)findViewById(R.id.detail_goods_num);
        tv_goods_gold=(TextView)findViewById(R.id.detail_goods_gold_price);
        tv_goods_ticket=(TextView)findViewById(R.id.detail_goods_gold_number);
        tv_goods_ticket_state=(TextView)findViewById(R.id.detail_goods_gold_state);
        tv_order_info=(TextView)findViewById(R.id.detail_order_info);
    }

    @Override
    public  void   updateActiveList(){

        // Reads the detail the presenter cached after requestData; every view below is filled
        // straight from it.
        final GetGoldOrderDetailResult result = presenter.getActiveData();

        GlideAppUtil.glide(this,result.getImage(),iv_goods_icon, GlideAppUtil.DEFULT_TYPE.XINWENLIEBIAO);

        // Only status 1 writes a header text; any other status keeps whatever the layout shows.
        if (result.getStatusid()==1){
            tv_header_state.setText("兑换成功");
        }

        tv_goods_name.setText(result.getTitle());
        tv_goods_num.setText("X"+result.getNumber());

        String tv_goods_gold_detail="兑换价格："+result.getGoldprice();
        SpannableString setGoldPriceString = new SpannableString(tv_goods_gold_detail);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        // Index 5 is the length of the "兑换价格：" label, so only the value is recoloured; for a price
        // of 100 the span covers "100", characters 5 to 8.
        setGoldPriceString.setSpan(foregroundColorSpan,5,setGoldPriceString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_goods_gold.setText(setGoldPriceString);

        String tv_goods_gold_num="券码："+result.getSn();
        SpannableString setGoldNumString = new SpannableString(tv_goods_gold_num);
        // The same span object is reused here; index 3 skips the three-character "券码：" label so
        // only the code itself is coloured.
        setGoldNumString.setSpan(foregroundColorSpan,3,setGoldNumString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_goods_ticket.setText(setGoldNumString);
        // Zero means unused; every other value is shown as used.
        tv_goods_ticket_state.setText(result.getIsuse()==0?"未使用":"已使用");
        final String orderId =result.getOrderid();
        final String ordertime  =result.getOrdertime();
        // Order id, payment method and creation time share one TextView, separated by newlines.
        String endInfo = "订单编号："+ orderId +"\n"+"支付方式：金币支付"+"\n"+"创建时间："+ordertime;
        tv_order_info.setText(endInfo);
    }

    /**
     * 跳转至商品详情
     */
    public void goodsOnClick(View view) {
        if (view.getId() == R.id.detail_goods_jump) {
            // Reads the cached detail; a tap before the detail has loaded is ignored.
            final GetGoldOrderDetailResult detail = presenter.getActiveData();
            if (detail == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // The goods id, not the order id, is what the goods detail screen receives under this
            // key.
            bundle.putString("MINE_GOLD_MALL_DETAIL", detail.getGoodsid());
            ActivityUtil.startActivity(bundle, GoldMallDetailActivity.class);
        }
    }

    public void deleteItem() {

    }

    @Override
    public View getStatueLayout(int i) {
        return null;
    }
}
