/*
 * Shows one gold-mall item: an image carousel, a price in coins or coins plus cash, mailing info,
 * an HTML description in a web view, and an exchange button. initData reads the goods id from the
 * bundle, creates the presenter and asks it to load. updateActiveList, showBottomBtn and
 * updateAddressView are the view callbacks that then read the data the presenter holds. The
 * shipping address can be changed through an address page opened with request code 4098, and its
 * result comes back in onActivityResult. The carousel plays between onStart and onStop, and the
 * web view is torn down in onDestroy.
 */
package cmj.app_mine.goldmall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.GoodsMallDetailContract;
import cmj.app_mine.prensenter.GoodsMallDetailPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.ToastUtil;
import cmj.baselibrary.util.WebUtil;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

public class GoldMallDetailActivity extends BaseActivity implements GoodsMallDetailContract.View {

    /**
     * Bundle key under which callers pass the goods id; MineGoldOrderDetailActivity uses it to
     * open this page.
     */
    public static final String MINE_GOLD_MALL_DETAIL = "MINE_GOLD_MALL_DETAIL";
    private Banner mBanner;//图片轮播控件

    private TextView tv_know;
    private TextView tv_price;
    private TextView tv_btn;
    private TextView tv_receive;
    private LinearLayout web_layout;
    private RelativeLayout rl_address;
    private TextView tv_name_and_phone;
    private TextView tv_address;
    private String goodsId;//商品id


    private GoodsMallDetailContract.Presenter presenter;
    private TWebView mWebView;
    private ProgressBar progressBar;
    /**
     * Address shown in the address row; while it is null, a tap on that row opens the address
     * editor instead of the picker.
     */
    private GetAddressDetailsResult mAddressData;


    @SuppressLint("SetTextI18n")
    @Override
    public void updateActiveList() {
        // With no detail loaded, only the carousel is hidden; the other views keep their current
        // content.
        GetGoldMallDetailResult data = presenter.getActiveData();
        if (data == null) {
            mBanner.setVisibility(View.GONE);
        } else {
            // One caption per image, each the product name, so the caption list is as long as the
            // image list.
            List<String> title = new ArrayList<>();
            for (String imgs : data.getDetailimg()) {
                title.add(data.getName());
            }
            mBanner.update(data.getDetailimg(), title);
            mBanner.setVisibility(View.VISIBLE);
            mBanner.start();
            mBanner.setOnBannerListener(position -> {
                //TODO 点击某张图片的回调
            });

            tv_know.setText(data.getPurchaseinfo());

            // Buy type 0 is priced in coins only and needs no address row; any other buy type adds
            // a cash amount and shows the address.
            if (data.getBuytype() == 0) {
                if (rl_address.getVisibility() == View.VISIBLE) {
                    rl_address.setVisibility(View.GONE);
                }
                tv_price.setText(data.getGoldprice() + "金币");

            } else {
                if (rl_address.getVisibility() == View.GONE) {
                    rl_address.setVisibility(View.VISIBLE);
                }
                tv_price.setText(data.getGoldprice() + "金币+￥" + DecimalFormatUtils.format(data.getGroupprice().floatValue()));

            }

            // When mailing is supported, this replaces the price set above with a spanned text
            // whose last four characters, "(包邮)", are drawn at 70% size; here the cash part is the
            // raw group price, not the formatted one.
            if (data.getReceivetype() != 0) {
                tv_receive.setText("支持邮寄");
                String price = data.getGoldprice() + "金币+" + data.getGroupprice() + "元(包邮)";
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f); //比例
                SpannableString spannableString = new SpannableString(price);
                spannableString.setSpan(sizeSpan, price.length() - 4, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_price.setText(spannableString);
            } else {
                tv_receive.setText("不支持邮寄");
            }

            mWebView.loadData(data.getDetail());

        }
    }

    @Override
    public void showBottomBtn(int gold) {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        // Needs the detail to be loaded already, since its coin price is read directly. Enough
        // coins (e.g. 120 held against a price of 100) gives a red button that opens the order
        // confirmation; otherwise a grey notice is shown and no new click handler is set.
        if (gold >= presenter.getActiveData().getGoldprice()) {
            GetGoldMallDetailResult data = presenter.getActiveData();

            tv_btn.setText("立即兑换");
            tv_btn.setBackground(ContextCompat.getDrawable(this, R.drawable.mine_shape_rect_red));
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(GoldMakeSureOrderActivity.newsIntance(GoldMallDetailActivity.this, data, goodsId));
                }
            });
        } else {
            tv_btn.setText("金币不足");
            tv_btn.setBackground(ContextCompat.getDrawable(this, R.drawable.mine_shape_rect_grey));
        }
        if (tv_btn.getVisibility() == View.GONE) {
            tv_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateAddressView() {
        //只取第一个地址显示
        if (presenter.getAddressData() != null && presenter.getAddressData().size() > 0) {
            mAddressData = presenter.getAddressData().get(0);
            String address = mAddressData.getReceivename() + "   " + mAddressData.getMobilephone() + "\n" +
                    mAddressData.getProvince() + mAddressData.getCity() + mAddressData.getCounty() + mAddressData.getAddress();

            tv_name_and_phone.setText(address);
        }

    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }

    @Override
    public void setPresenter(GoodsMallDetailContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle initData) {
        // Without a bundle nothing is loaded and the page stays empty.
        if (initData != null) {
            this.goodsId = initData.getString(MINE_GOLD_MALL_DETAIL);
            // The presenter's constructor must hand itself back through setPresenter, since the
            // field is used on the next line without being assigned here.
            new GoodsMallDetailPresenter(this);
            presenter.requestData(goodsId);
            ActivityUtil.addActivity(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_mall_detail;
    }

    @Override
    public void initView() {
        mBanner = (Banner) findViewById(R.id.mine_gold_mall_mBanner);
        //设置banner样式
        mBanner.setBannerStyle(4);
        //设置图片加载器
        mBanner.setImageLoader(new BannerImageLoader());
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(7);

        tv_know = (TextView) findViewById(R.id.gold_mall_detail_know);
        tv_price = (TextView) findViewById(R.id.gold_mall_detail_price);
        tv_btn = (TextView) findViewById(R.id.gold_mall_detail_btn);
        tv_receive = (TextView) findViewById(R.id.gold_mall_detail_receive);
        web_layout = (LinearLayout) findViewById(R.id.gold_mall_detail_content);
        rl_address = (RelativeLayout) findViewById(R.id.gold_mall_detail_address);
        tv_name_and_phone = (TextView) findViewById(R.id.gold_mall_detail_address_name_and_phone);
        tv_address = (TextView) findViewById(R.id.gold_mall_detail_address_add);
        progressBar = (ProgressBar) findViewById(R.id.gold_mall_detail_progress);

        // The web view is built in code and placed into the content container, replacing anything
        // the layout put there.
        this.mWebView = new TWebView(this);
        WebUtil.setWebView(mWebView, this);
        mWebView.setWebViewClient(new TWebViewClient(this, mWebView, true));
        mWebView.setWebChromeClient(new TWebChromeClient(this));
        web_layout.removeAllViews();
        web_layout.addView(mWebView);
        this.mWebView.getSettings().setDefaultFontSize(14);
        // Maps the app's news font size to a text zoom percentage relative to 14: 14 gives 100, 16
        // gives 114 (16/14 ≈ 1.14), 18 gives 129, and any other value gives 143.
        int fontsize = BaseApplication.getInstance().getNewsFontSize();
        if (fontsize == 14) {
            fontsize = 100;
        } else if (fontsize == 16) {
            fontsize = 114;
        } else if (fontsize == 18) {
            fontsize = 129;
        } else {
            fontsize = 143;
        }
        this.mWebView.getSettings().setTextZoom(fontsize);

        tv_name_and_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 4098 ties both address pages to onActivityResult; a known address
                // opens the picker with its id passed along, and no address opens the editor.
                if (BaseApplication.getInstance().isLogin()) {
                    if (mAddressData != null) {
                        UIRouter.getInstance().openUri(GoldMallDetailActivity.this, "sqrb://mine/selectaddress?addressid=" + mAddressData.getAddressid(), null, 4098);
                    } else {
                        UIRouter.getInstance().openUri(GoldMallDetailActivity.this, "sqrb://mine/editaddress", null, 4098);
                    }
                } else {
                    ToastUtil.showShort("您还没有登录哦，请先登录！");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the address request with returned data is handled, whatever the result code; the
        // returned address replaces mAddressData, so the next tap passes its id to the picker.
        if (requestCode == 4098 && data != null) {
            mAddressData = data.getParcelableExtra(BaseConstant.DATA_KEY);
            String address = mAddressData.getReceivename() + "   " + mAddressData.getMobilephone() + "\n" +
                    mAddressData.getProvince() + mAddressData.getCity() + mAddressData.getCounty() + mAddressData.getAddress();
            tv_name_and_phone.setText(address);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //开始轮播
    @Override
    public void onStart() {
        super.onStart();
        if (null != mBanner) {
            mBanner.startAutoPlay();
        }
    }

    //结束轮播
    @Override
    public void onStop() {
        super.onStop();
        if (null != mBanner) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Blanks the page and history, detaches the web view from its container, then destroys
            // it; nulling the field makes the guard skip this block on any later call.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
