/*
 * Shows one lottery draw in detail: a header image, one row per award, an HTML introduction in a
 * web view, the first shop's details, and a bottom bar whose look depends on the draw's state.
 * initData reads the draw id, builds the presenter, looks up the views, wires the share and
 * winner-list buttons and then requests the draw. updateUi receives the loaded result and fills
 * everything in. Both click handlers read the result back from the presenter and do nothing until
 * it is non-null. initView is empty, so every view lookup happens in initData.
 */
package cmj.app_square.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.contract.LotteryDetailContract;
import cmj.app_square.dialog.LotteryResultGetDialog;
import cmj.app_square.presenter.LotteryDetailPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetLotteryDetailResult;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.WebUtil;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.web.NestedScrollWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

public class LotteryDetailActivity extends BaseActivity implements LotteryDetailContract.View {

    /**
     * Bundle key under which the draw id is read in initData and written by LotteryListActivity
     * when it opens this screen.
     */
    public static final String LOTTERY_DETAIL = "lottery_detail";

    private ImageView iv_header_icon;
    private ImageView iv_foot_shop_icon;

    private LinearLayout ll_header_jiang_list;

    private TextView tv_jiang_list;

    private TextView tv_foot_shop_name;
    private TextView tv_foot_shop_time;
    private TextView tv_foot_shop_address;
    private TextView tv_foot_shop_phone;
    private TextView tv_foot_shop_info;

    private String drawId;
    private LotteryDetailContract.Presenter presenter;

    private NestedScrollWebView webView;
    private ShareDialog shareDialog;

    @Override
    public void setPresenter(LotteryDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The id is read only from savedInstanceState; without one, drawId stays null and
        // requestData is called with null.
        if (savedInstanceState != null) {
            drawId = savedInstanceState.getString(LOTTERY_DETAIL);
        }
        new LotteryDetailPresenter(this);

        TopHeadView topHeadView = (TopHeadView) findViewById(R.id.lottery_mTopHeadView);
        topHeadView.setTopShareListener(v -> {
            if (presenter.getLotteryDetailResult() == null) {
                return;
            }
            // The dialog is built once and reused on later taps; the draw title fills both of the
            // first two ShareData fields, and the image is the first detail image, or an empty
            // string when there is none.
            if (shareDialog == null) {
                ShareData shareData = new ShareData(presenter.getLotteryDetailResult().getTitle(), presenter.getLotteryDetailResult().getTitle(), presenter.getLotteryDetailResult().getDetailimg().size() > 0 ? presenter.getLotteryDetailResult().getDetailimg().get(0) : "", presenter.getLotteryDetailResult().getShareurl());
                shareDialog = ShareDialog.newsIntent(shareData);
            }
            shareDialog.show(getFragmentManager(), getLocalClassName());
        });

        iv_header_icon = (ImageView) findViewById(R.id.lottery_detail_header_icon);
        iv_foot_shop_icon = (ImageView) findViewById(R.id.lottery_detail_foot_shop_icon);

        ll_header_jiang_list = (LinearLayout) findViewById(R.id.lottery_detail_header_jiang_layout);

        tv_jiang_list = (TextView) findViewById(R.id.lottery_detail_header_jiang_list);

        tv_foot_shop_name = (TextView) findViewById(R.id.lottery_detail_foot_shop_name);
        tv_foot_shop_time = (TextView) findViewById(R.id.lottery_detail_foot_shop_time);
        tv_foot_shop_address = (TextView) findViewById(R.id.lottery_detail_foot_shop_address);
        tv_foot_shop_phone = (TextView) findViewById(R.id.lottery_detail_foot_shop_phone);
        tv_foot_shop_info = (TextView) findViewById(R.id.lottery_detail_foot_shop_info);

        TextView textView = (TextView) findViewById(R.id.lottery_detail_foot_shop_bottom);
        textView.setText("本活动解释权归示例传媒《" + getResources().getString(R.string.appname) + "》客户端所有");

        webView = (NestedScrollWebView) findViewById(R.id.lottery_detail_web_content);
        WebUtil.setWebView(webView, this);
        webView.setWebViewClient(new TWebViewClient(this, webView));

        // The winner list receives the draw id and the name from entry 0 of the shop details, so
        // the result needs at least one shop entry.
        tv_jiang_list.setOnClickListener(v -> {//查看中奖名单
            if (presenter.getLotteryDetailResult() == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("lottery_winner", presenter.getLotteryDetailResult().getDrawid());
            bundle.putString("shop_name", presenter.getLotteryDetailResult().getShopdetail().get(0).getName());
            ActivityUtil.startActivity(bundle, WinLotteryListActivity.class);
        });
        // Runs last, after the presenter has been set and every view field has been found.
        presenter.requestData(drawId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_lottery_detail;
    }

    @Override
    public void initView() {
    }

    @Override
    public View getStatueLayout(int statu) {
        return null;
    }

    @Override
    public void updateUi(GetLotteryDetailResult detailResult) {

        // Uses the first detail image, or an empty string when the list is empty, with the
        // focus-image default style.
        GlideAppUtil.glide(this, detailResult.getDetailimg().size() > 0 ? detailResult.getDetailimg().get(0) : "", iv_header_icon, GlideAppUtil.DEFULT_TYPE.JIAODIANTU);

        // Each award row is inflated without being attached and then added by hand; rows are
        // appended to whatever the layout already holds, so each call adds a fresh set.
        for (GetLotteryDetailResult.AwardDetail awardDetail : detailResult.getAwardlist()) {
            ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.square_lottery_detail_linearlayout, ll_header_jiang_list, false);
            TextView name = (TextView) view.findViewById(R.id.lottery_detail_jiang_name);
            TextView info = (TextView) view.findViewById(R.id.lottery_detail_jiang_info);

            // The presenter builds the row's label from the award's grade and its remaining count.
            name.setText(presenter.writeJiangName(awardDetail.getGrade(), awardDetail.getSurplus()));
            info.setText(awardDetail.getAwardName());

            ll_header_jiang_list.addView(view);
        }

        webView.loadData(detailResult.getIntroduce());

        // All shop fields below come from entry 0 of the shop details.
        GlideAppUtil.glideRound(this, detailResult.getShopdetail().get(0).getLogo(), iv_foot_shop_icon, GlideAppUtil.DEFULT_TYPE.USER_HEAD);

        tv_foot_shop_name.setText(detailResult.getShopdetail().get(0).getName());
        tv_foot_shop_time.setText(detailResult.getShopdetail().get(0).getWorktime());
        tv_foot_shop_address.setText(detailResult.getShopdetail().get(0).getAddress());
        tv_foot_shop_phone.setText(detailResult.getShopdetail().get(0).getTel());

        // API 24 and later use the fromHtml overload that takes a mode flag, with legacy mode;
        // older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_foot_shop_info.setText(Html.fromHtml(detailResult.getShopdetail().get(0).getBewrite(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv_foot_shop_info.setText(Html.fromHtml(detailResult.getShopdetail().get(0).getBewrite()));
        }

        TextView bottomJiang = (TextView) findViewById(R.id.lottery_detail_foot);
        // State 2 shows a grey "已结束" bar and state 0 shows the begin time followed by "开抢". In
        // both cases the bar is set up only while it is still GONE, so the first call that reveals
        // it fixes its text.
        if (detailResult.getState() == 2) {//已结束

            if (bottomJiang.getVisibility() == View.GONE) {
                bottomJiang.setBackgroundColor(ContextCompat.getColor(this, R.color.square_Lottery_bottom_Color_grey));
                bottomJiang.setText("已结束");
                bottomJiang.setVisibility(View.VISIBLE);
            }

        } else if (detailResult.getState() == 0) {//未开始

            if (bottomJiang.getVisibility() == View.GONE) {
                bottomJiang.setBackgroundColor(ContextCompat.getColor(this, R.color.square_Lottery_bottom_Color));
                bottomJiang.setText(detailResult.getBegintime() + "开抢");
                bottomJiang.setVisibility(View.VISIBLE);
            }

        } else {

            // For any other state, tapping the bar opens the prize dialog, and the bar's
            // visibility is left unchanged.
            bottomJiang.setOnClickListener(v -> {//点击抢奖
                // A new dialog instance is created on every tap.
                LotteryResultGetDialog dialog = new LotteryResultGetDialog();
                dialog.show(getSupportFragmentManager(), "LotteryDetailActivity");
            });
        }
    }

}
