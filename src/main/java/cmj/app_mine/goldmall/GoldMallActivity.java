/*
 * Lists gold-mall goods in a two-column grid below a header. The header shows the user's avatar,
 * gold balance, today's remaining gold, a button to earn gold and an ad banner. The view methods
 * updateBanner, updateGoodsView and updateGoldView fill the screen, the first two from lists read
 * through the presenter's getters. Paging is kept in index: pull-to-refresh resets it to 1 and
 * rebinds the presenter, load more increments it and requests that page, and updateGoodsView uses
 * it to choose between replacing and appending. Tapping a goods item opens its detail screen.
 */
package cmj.app_mine.goldmall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.GoldMallAdapter;
import cmj.app_mine.contract.GoldMallContract;
import cmj.app_mine.prensenter.GoldMallPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.weight.GridSpacingItemDecoration;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 金币商城
 */
@RouteNode(path = "/goldmall", desc = "金币商城")
public class GoldMallActivity extends BaseActivity implements GoldMallContract.View {
    private GoldMallContract.Presenter mPresenter;

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private GoldMallAdapter mAdapter;

    private ImageView mUserHeader;
    private TextView mUserGold;
    private TextView mUserTodayGold;
    private Banner mBanner;

    /**
     * Page number of the goods list; page 1 replaces the list instead of appending to it.
     */
    private int index = 1;

    @Override
    public void initData(Bundle savedInstanceState) {

        mAdapter = new GoldMallAdapter(R.layout.mine_layout_gold_mall_list_item);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // getHeaderView looks up the header's avatar and gold views here, so updateView below can
        // fill them.
        mAdapter.addHeaderView(getHeaderView());

        // Load more is driven by the adapter: each trigger asks the presenter for the next page
        // number.
        mAdapter.setOnLoadMoreListener(() -> {
            index++;
            mPresenter.requestData(index);
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The goods id is passed to the detail screen under MINE_GOLD_MALL_DETAIL.
                bundle.putString("MINE_GOLD_MALL_DETAIL", mAdapter.getData().get(position).getGoodsid());
                ActivityUtil.startActivity(bundle, GoldMallDetailActivity.class);
            }
        });

        // Fills the header from the user data kept in BaseApplication before the presenter is
        // created.
        updateView();

        new GoldMallPresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_mall;
    }

    @Override
    public void initView() {
        mRefreshLayout = (RefreshLayout) findViewById(R.id.mRefreshLayout);
        // The refresh layout's own load more is switched off; paging is done by the adapter's load
        // more listener instead.
        mRefreshLayout.setDisableLoadMore(true);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // The first argument, 2, matches the span count of the grid layout manager above.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 16, false, true));

        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh resets to page 1 and binds the presenter again to reload from the
                // start.
                index = 1;
                mPresenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

    }


    private View getHeaderView() {
        // The header is inflated against the recycler view for its layout params but not attached,
        // because the adapter adds it as a header.
        View header = getLayoutInflater().inflate(R.layout.mine_layout_gold_mall_header, mRecyclerView, false);

        mUserHeader = (ImageView) header.findViewById(R.id.mUserHeader);
        mUserGold = (TextView) header.findViewById(R.id.mUserGold);
        mUserTodayGold = (TextView) header.findViewById(R.id.mUserTodayGold);

        // The earn-gold screen receives the user's current gold as the totalgold query parameter.
        header.findViewById(R.id.mUserMakeGold).setOnClickListener(v -> UIRouter.getInstance().openUri(GoldMallActivity.this, "sqrb://mine/makegold?totalgold=" + BaseApplication.getInstance().getUserData().getGold(), null));

        mBanner = (Banner) header.findViewById(R.id.mBanner);
        mBanner.setImageLoader(new BannerImageLoader());


        return header;
    }

    @Override
    public void setPresenter(GoldMallContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateView() {

        GetMemberMessageResult resultBean = BaseApplication.getInstance().getUserData();
        GlideAppUtil.glideRound(this, resultBean.getHeadimg(), mUserHeader, GlideAppUtil.DEFULT_TYPE.USER_HEAD);
        mUserGold.setText(Html.fromHtml("我的金币 <font color='#f95f5f'>" + resultBean.getGold() + "</font>"));

    }

    @Override
    public void updateBanner() {

        List<GetAdListResult> data = mPresenter.getAdListData();
        // A null or empty ad list hides the banner and returns before any click listener is set.
        if (data == null || data.size() <= 0) {
            mBanner.setVisibility(View.GONE);
            return;
        }
        mBanner.setIndicatorGravity(5);
        mBanner.setVisibility(View.VISIBLE);
        mBanner.update(data);

        // The click position indexes the same list passed to update, so each banner opens its own
        // ad.
        mBanner.setOnBannerListener(position ->
                ChoiceSkip.adListSkip(GoldMallActivity.this, data.get(position))
        );

    }

    @Override
    public void updateGoodsView() {

        List<GetGoldGoodsListResult> resultBeans = mPresenter.getGoodsListData();

        int length = resultBeans != null ? resultBeans.size() : 0;

        // Page 1 replaces the list and ends the refresh animation; later pages append and set the
        // load-more state.
        if (index == 1) {

            mAdapter.setNewData(resultBeans);
            mRefreshLayout.refreshComplete(true);
        } else {

            if (length > 0) {
                mAdapter.addData(resultBeans);
            }

            // Fewer than 10 items marks the last page, so a full page is taken to be 10. Example:
            // page 3 returning 7 items appends them and ends load more, while 10 items leave load
            // more open.
            if (length < 10) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }

        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateGoldView(int totalGold) {

        // Example: 30 gives "今日还可获得30金币".
        mUserTodayGold.setText("今日还可获得" + totalGold + "金币");

    }

    @Override
    public View getStatueLayout(int resLayoutId) {
        return null;
    }

}
