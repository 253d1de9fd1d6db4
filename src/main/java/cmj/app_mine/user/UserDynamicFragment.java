/*
 * Shows one tab of the member's records, as a paged list driven by a presenter. The type from the
 * arguments (1, 2 or 3) picks the empty-state image and text and the item layout, and it is passed
 * to UserDynamicPresenter. Paging state is the index field: it starts at 1, pull-to-refresh resets
 * it to 1, and load-more increments it before requesting. updateListView reads
 * mPresenter.getListData() and replaces the list on page 1 or appends on later pages. Item taps
 * are routed by conntype to detail screens. initView must run before initData, because initData
 * depends on type and on the views found there.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;
import cmj.app_mine.adapter.UserDynamicAdapter;
import cmj.app_mine.contract.UserDynamicContract;
import cmj.app_mine.prensenter.UserDynamicPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.divider.RecycleViewDivider;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class UserDynamicFragment extends BaseFragment implements UserDynamicContract.View {

    //页面加载数据
    private int index = 1;
    /**
     * 加载页面的数据类型
     */
    private int type;

    //控件
    private RecyclerView mRecyclerView;
    private RefreshLayout mRL;

    //适配器
    private UserDynamicAdapter mAdapter;

    /**
     * Presenter
     */
    private UserDynamicContract.Presenter mPresenter;


    /**
     * Stores the type under the "data" key. initView reads it back, falling back to 1 when it is
     * absent.
     */
    public static UserDynamicFragment newsInstance(int type) {
        UserDynamicFragment fragment = new UserDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {

        //初始化控件
        mRL = (RefreshLayout) contentView.findViewById(R.id.mRefreshLayout);
        // Both views come from the shared base list layout that getLayoutId returns.
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);

        //设置RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, 0, 1, getResources().getColor(R.color.base_cccccc), true, false));

        //判断数据加载类型
        type = getArguments().getInt("data", 1);

        //设置状态布局管理器
        initStatusLayout(mRecyclerView, (type == 1 ? R.drawable.wo_wuhuodong : (type == 2 ? R.drawable.wo_wudongtai : R.drawable.wo_wudianzan)),
                (type == 1 ? "您还没有参加任何活动~" : (type == 2 ? "您还没有添加任何动态~" : "您还没有点赞任何内容~")), new OnStatusChildClickListener() {

                    // All three status-view callbacks are empty, so taps on the custom, empty or
                    // error views do nothing. The image and message passed before them depend on
                    // type: 1 for activities, 2 for posts, and any other value for likes.
                    @Override
                    public void onCustomerChildClick(View view) {
                    }

                    @Override
                    public void onEmptyChildClick(View view) {
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                    }
                }
        );

        //显示加载效果
        showLoadingState();
    }

    @Override
    public void setPresenter(UserDynamicContract.Presenter presenter) {
        // Stores the presenter handed in and calls its bindPresenter before any data request is
        // made through it.
        this.mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        //初始化适配器
        mAdapter = new UserDynamicAdapter(
                type, (type == 1 ? R.layout.mine_layout_user_active_item : R.layout.mine_layout_user_dynamic_item));
        // The adapter was built with the active-item layout for type 1 and the dynamic-item layout
        // otherwise. It fades items in as they appear.
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);

        //下滑加载
        mAdapter.setOnLoadMoreListener(() -> mPresenter.requestDynamicData(++index), mRecyclerView);

        //点击监听---区分新闻类型
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Each conntype value decides which id (connid or listid) goes into which router URI.
            // Any conntype with no case, such as 8 or 11, opens nothing.
            GetUserDynamicResult dynamicResult = mAdapter.getItem(position);
            /** 频道类型 */
            switch (dynamicResult.getConntype()) {
                // Conntype 1 passes connid as the show id, whereas 7, 14 and 17 below pass listid
                // to the same screen.
                case 1:
                    //广场详情
                    UIRouter.getInstance().openUri(mActivity, "sqrb://square/showdetail?showid=" + dynamicResult.getConnid(), null);
                    break;
                // Conntypes 2 to 4 open the web view with the item's activeurl, wrapped in a
                // WebMessage and serialized to JSON under the "message" key.
                case 2:
                case 3:
                case 4:
                    //活动网页
                    Bundle webBundle = new Bundle();
                    webBundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(
                            dynamicResult.getActiveurl(), true)));
                    UIRouter.getInstance().openUri(mActivity, "sqrb://app/ZXWebViewVC", webBundle);
                    break;
                // Conntype 5 uses connid as the report id; conntype 9 below uses listid for the
                // same screen.
                case 5:
                    /** 跳转新闻内容 */
                    UIRouter.getInstance().openUri(mActivity,"sqrb://news/reportdetails?reportid="+mAdapter.getItem(position).getConnid(),null);
                    break;
                case 6:
                case 13:
                case 15:
                    /** 跳转新闻内容 */
                    UIRouter.getInstance()
                            .openUri(mActivity,
                                    "sqrb://news/NewsDetailsVC?newsid=" + dynamicResult.getListid(), null);
                    break;
                case 7:
                case 14:
                case 17:
                    //广场详情
                    UIRouter.getInstance().openUri(mActivity, "sqrb://square/showdetail?showid=" + dynamicResult.getListid(), null);
                    break;
                case 9:
                    UIRouter.getInstance().openUri(mActivity, "sqrb://news/reportdetails?reportid=" + mAdapter.getItem(position).getListid(), null);
                    break;
                case 10:
                    //政务信息详情
                    UIRouter.getInstance().openUri(mActivity,
                            "sqrb://government/goverment_info_dal?infoid=" + dynamicResult.getListid(), null);
                    break;
                // Atlas details need both ids: connid as id and listid as newsid.
                case 12:
                case 16:
                    UIRouter.getInstance().openUri(mActivity, "sqrb://news/AtlasDetailsVC?id=" + dynamicResult.getConnid()
                            + "&newsid=" + dynamicResult.getListid(), null);
                    break;
            }

        });

        //刷新监听
        mRL.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh restarts paging, so updateListView will treat the response as a first
                // page and replace the list.
                index = 1;
                mPresenter.requestDynamicData(index);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }

        });

        //初始化Presenter
        new UserDynamicPresenter(this, type);
    }

    @Override
    public View getStatueLayout(int status) {
        // No custom status layouts are supplied; null is returned for every status.
        return null;
    }

    /**
     * Called after the presenter has new data. Page 1 versus later pages is decided by the index
     * field, not by anything in the data.
     */
    @Override
    public void updateListView() {

        //获取数据
        List<GetUserDynamicResult> listData = mPresenter.getListData();

        //判断数据
        int size = (listData == null ? 0 : listData.size());

        //根据数据更新列表
        if (index == 1) {
            // Replaces the whole list and ends any running pull-to-refresh animation.
            mAdapter.setNewData(listData);
            mRL.refreshComplete(true);

            // With an empty first page, refresh is disabled, and the empty state is posted to the
            // RecyclerView so it is shown after the adapter change is handled.
            if (size == 0) {
                mRL.refreshComplete(true);
                mRL.setDisableRefresh(true);
                mRecyclerView.post(() -> showEmptyState());
            } else {
                showSuccessLayout();
            }

        } else {
            // An empty later page adds nothing, but loadMoreComplete still runs so the load-more
            // footer resets.
            if (size > 0) {
                mAdapter.addData(listData);
            }
            mAdapter.loadMoreComplete();
        }

        // A page of fewer than 10 items is taken as the last page. For example, a first page of 7
        // ends load-more at once, while a full page of 10 lets one more request run; if that
        // returns 0 items, load-more ends then.
        if (size < 10) mAdapter.loadMoreEnd(false);
    }
}
