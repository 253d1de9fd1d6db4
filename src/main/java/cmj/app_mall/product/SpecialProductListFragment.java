/*
 * Shows a special product screen: a vertical, paged product list whose header holds a title, a
 * hidden banner and a horizontal featured-product strip. All views are built in initView, and data
 * arrives only through the presenter, which calls back into the update methods; each update reads
 * the presenter's current list instead of receiving it. pageIndex is the shared paging state:
 * load-more raises it, pull-to-refresh resets it to 1, and updateProductListView uses it to choose
 * between replacing and appending rows. Taps in either list open the item's own scheme or, without
 * one, the product-details route by goods id.
 */
package cmj.app_mall.product;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.adapter.FeaturedProductAdapter;
import cmj.app_mall.adapter.ProductVerticalAdapter;
import cmj.app_mall.contract.SpecialProductListFragmentContract;
import cmj.app_mall.presenter.SpecialProductListFragmentPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetMallClassListResult;
import cmj.baselibrary.data.result.GetMallProductListResult;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.divider.RecycleViewDivider;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;

public class SpecialProductListFragment extends BaseFragment implements SpecialProductListFragmentContract.View {

    /**
     * Bundle key under which newInstance stores the category as a Serializable argument.
     */
    private static final String KEY_CATDATA = "KEY_CATDATA";

    private SpecialProductListFragmentContract.Presenter mPresenter;

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ProductVerticalAdapter mAdapter;
    private TextView mTitle;
    private Banner mBanner;
    private RecyclerView mFeaturedRV;
    private FeaturedProductAdapter mFreaturedAdapter;

    /**
     * Number of the last requested product page, starting at 1; updateProductListView treats 1 as
     * a fresh load.
     */
    private int pageIndex = 1;

    public static SpecialProductListFragment newInstance(GetMallClassListResult catData) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_CATDATA, catData);
        SpecialProductListFragment specialProductListFragment = new SpecialProductListFragment();
        specialProductListFragment.setArguments(args);
        return specialProductListFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only constructs the presenter; mPresenter is assigned later in setPresenter, which also
        // binds it.
        new SpecialProductListFragmentPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        mRefreshLayout = (RefreshLayout) contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, 0, DeviceUtils.dp2px(mActivity, 8),
                ContextCompat.getColor(mActivity, R.color.base_status_layout_background_color), false, false));
        mAdapter = new ProductVerticalAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // getHeadView also creates mTitle and the featured adapter, so updateCenterTitle and
        // updateCenterProductListView depend on initView having run first.
        mAdapter.addHeaderView(getHeadView());
        mAdapter.setOnLoadMoreListener(() -> {
            // The page number is raised before the request, so the matching updateProductListView
            // sees a value above 1 and appends instead of replacing.
            pageIndex++;
            mPresenter.requestProductList(pageIndex);
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetMallProductListResult item = (GetMallProductListResult) adapter.getItem(position);
            // A non-null scheme wins; otherwise the route is built from the goods id, e.g. goods
            // id 42 gives a route ending in id=42.
            if (item.getScheme() != null) {
                UIRouter.getInstance().openUri(mActivity, item.getScheme(), null);
            } else {
                UIRouter.getInstance().openUri(mActivity, "sqrb://mall/productdetails?id=" + item.getGoodsid(), null);
            }
        });

        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to 1 before rebinding makes the next product update replace the list
                // and finish the refresh animation.
                pageIndex = 1;
                mPresenter.bindPresenter();
            }
        });
    }

    @Override
    public void setPresenter(SpecialProductListFragmentContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void updateProductListView() {
        List<GetMallProductListResult> data = mPresenter.getProductList();
        // A null list counts as size 0, so it ends load-more instead of failing.
        int size = data != null ? data.size() : 0;
        // Page 1 replaces the whole list and is the only branch that completes pull-to-refresh;
        // later pages append only when they carry rows.
        if (pageIndex == 1) {
            mAdapter.setNewData(data);
            mRefreshLayout.refreshComplete();
        } else if (size > 0) {
            mAdapter.addData(data);
        }
        // Fewer than 10 rows is taken as the last page: page 3 with 4 rows appends them and ends
        // load-more, while 10 rows keeps load-more enabled.
        if (size < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void updateCenterProductListView() {
        List<GetMallProductListResult> data = mPresenter.getCenterProduct();
        mFreaturedAdapter.setNewData(data);
    }

    @Override
    public void updateCenterTitle() {
        mTitle.setText(mPresenter.getCenterTitle());
    }

    @Override
    public void updateTopAdView() {

    }

    private View getHeadView() {
        // Inflated against mRecyclerView without attaching, so it gets the list's layout params
        // before addHeaderView places it.
        View view = getLayoutInflater().inflate(R.layout.mall_layout_product_special_head, mRecyclerView, false);
        mTitle = view.findViewById(R.id.mTitle1);
        mBanner = view.findViewById(R.id.mBanner);
        // The banner stays hidden; only the title and the featured strip show in the header.
        mBanner.setVisibility(View.GONE);
        mFeaturedRV = view.findViewById(R.id.mFeaturedRecyclerView);
        mFeaturedRV.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mFreaturedAdapter = new FeaturedProductAdapter();
        mFreaturedAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mFreaturedAdapter.bindToRecyclerView(mFeaturedRV);
        mFreaturedAdapter.setOnItemClickListener((adapter, view1, position) -> {
            GetMallProductListResult item = (GetMallProductListResult) adapter.getItem(position);
            if (item.getScheme() != null) {
                UIRouter.getInstance().openUri(mActivity, item.getScheme(), null);
            } else {
                UIRouter.getInstance().openUri(mActivity, "sqrb://mall/productdetails?id=" + item.getGoodsid(), null);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
